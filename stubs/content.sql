-- Sample content of the first-run download, made up for this project. The stand-in server builds
-- content.db from this text with sqlite3 and serves it zipped. Thumbnails are paths on the image host.
CREATE TABLE data (kName TEXT, kSTT INTEGER, kThumb TEXT, kContent TEXT, kCatID INTEGER);
CREATE TABLE slang (title TEXT, content TEXT, catID TEXT);
CREATE TABLE thanhngu (title TEXT, content TEXT, catID TEXT);
CREATE TABLE idiom_eng (simplified TEXT, pinyin TEXT, eng TEXT, catID TEXT);
CREATE TABLE chuviet (phatam TEXT, cachviet TEXT, content TEXT, catId TEXT);
CREATE TABLE city (name TEXT, toado TEXT);

INSERT INTO data VALUES
('Initials', 1, 'thumbs/pinyin_initials.jpg', '<p>Pinyin initials are the consonants that start a syllable: b p m f, d t n l, g k h, j q x, zh ch sh r, z c s.</p>', 2255),
('Finals', 2, 'thumbs/pinyin_finals.jpg', '<p>Finals follow the initial: a o e i u ü, ai ei ao ou, an en ang eng ong.</p>', 2255),
('Tones', 3, 'thumbs/pinyin_tones.jpg', '<p>Mandarin has four tones and a neutral tone: mā, má, mǎ, mà, ma.</p><img src="images/tones.jpg">', 2255),
('Strokes and stroke order', 1, 'thumbs/char_strokes.jpg', '<p>Write from top to bottom and from left to right: 十 is 一 then 丨.</p>', 2258),
('Radicals', 2, 'thumbs/char_radicals.jpg', '<p>氵 (water) appears in 河, 海 and 湖.</p>', 2258),
('Simplified and traditional', 3, 'thumbs/char_simplified.jpg', '<p>学 is the simplified form of 學.</p>', 2258),
('Subject, verb, object', 1, 'thumbs/grammar_svo.jpg', '<p>我吃饭。 Wǒ chī fàn. I eat rice.</p>', 2264),
('Questions with 吗', 2, 'thumbs/grammar_ma.jpg', '<p>你好吗? Nǐ hǎo ma? Are you well?</p>', 2264),
('The particle 的', 3, 'thumbs/grammar_de.jpg', '<p>我的书 wǒ de shū: my book.</p>', 2264),
('The particle 了', 1, 'thumbs/grammar_le.jpg', '<p>我吃了。 Wǒ chī le. I have eaten.</p>', 2267),
('Measure words', 2, 'thumbs/grammar_measure.jpg', '<p>一本书 yì běn shū: one book; 三个人 sān gè rén: three people.</p>', 2267),
('Comparisons with 比', 3, 'thumbs/grammar_bi.jpg', '<p>他比我高。 Tā bǐ wǒ gāo. He is taller than me.</p>', 2267),
('The 把 construction', 1, 'thumbs/grammar_ba.jpg', '<p>我把门关了。 Wǒ bǎ mén guān le. I closed the door.</p>', 2270),
('The passive with 被', 2, 'thumbs/grammar_bei.jpg', '<p>蛋糕被吃了。 Dàngāo bèi chī le. The cake was eaten.</p>', 2270),
('Result complements', 3, 'thumbs/grammar_result.jpg', '<p>我听懂了。 Wǒ tīng dǒng le. I understood (what I heard).</p>', 2270),
('画蛇添足 Drawing legs on a snake', 1, 'thumbs/idiom_snake.jpg', '<p>A man finished his snake first, then added legs and lost the wine: doing too much spoils it.</p>', 2273),
('守株待兔 Waiting for a hare by a stump', 2, 'thumbs/idiom_hare.jpg', '<p>A farmer saw a hare run into a stump and waited there for another: hoping for luck without work.</p>', 2273),
('亡羊补牢 Mending the pen after losing a sheep', 3, 'thumbs/idiom_sheep.jpg', '<p>It is never too late to fix a mistake.</p>', 2273),
('The Spring Festival', 1, 'thumbs/culture_spring.jpg', '<p>春节 Chūnjié, the lunar new year, is the biggest holiday of the year.</p><img src="images/spring.jpg">', 2276),
('Tea culture', 2, 'thumbs/culture_tea.jpg', '<p>Green tea 绿茶 and oolong 乌龙茶 are served to guests.</p>', 2276),
('The Mid-Autumn Festival', 3, 'thumbs/culture_moon.jpg', '<p>Families eat mooncakes 月饼 under the full moon.</p>', 2276),
('静夜思 Quiet Night Thoughts', 1, 'thumbs/poem_night.jpg', '<p>床前明月光，疑是地上霜。举头望明月，低头思故乡。 (Li Bai)</p>', 2279),
('春晓 Spring Dawn', 2, 'thumbs/poem_spring.jpg', '<p>春眠不觉晓，处处闻啼鸟。 (Meng Haoran)</p>', 2279),
('登鹳雀楼 On the Stork Tower', 3, 'thumbs/poem_tower.jpg', '<p>欲穷千里目，更上一层楼。 (Wang Zhihuan)</p>', 2279),
('四是四 Four is four', 1, 'thumbs/tongue_four.jpg', '<p>四是四，十是十，十四是十四，四十是四十。</p>', 2282),
('吃葡萄 Eating grapes', 2, 'thumbs/tongue_grapes.jpg', '<p>吃葡萄不吐葡萄皮，不吃葡萄倒吐葡萄皮。</p>', 2282),
('妈妈骑马 Mother rides a horse', 3, 'thumbs/tongue_horse.jpg', '<p>妈妈骑马，马慢，妈妈骂马。</p>', 2282),
('At the airport', 1, 'thumbs/dialogue_airport.jpg', '<p>A: 请问，登机口在哪儿? B: 在那边。</p>', 2297),
('Ordering food', 2, 'thumbs/dialogue_food.jpg', '<p>A: 你想吃什么? B: 我要一碗面条。</p>', 2297),
('Asking the way', 3, 'thumbs/dialogue_way.jpg', '<p>A: 地铁站怎么走? B: 一直往前走。</p>', 2297),
('The Great Wall', 1, 'thumbs/heritage_wall.jpg', '<p>长城 Chángchéng runs for thousands of kilometres across the north.</p>', 2303),
('The Forbidden City', 2, 'thumbs/heritage_palace.jpg', '<p>故宫 Gùgōng in Beijing was home to emperors for five hundred years.</p>', 2303),
('The Terracotta Army', 3, 'thumbs/heritage_army.jpg', '<p>兵马俑 Bīngmǎyǒng guards the tomb of the first emperor near Xi''an.</p>', 2303),
('Calligraphy', 1, 'thumbs/art_calligraphy.jpg', '<p>书法 shūfǎ is written with brush, ink, paper and inkstone.</p>', 2306),
('Peking Opera', 2, 'thumbs/art_opera.jpg', '<p>京剧 jīngjù joins singing, speech, acting and acrobatics.</p>', 2306),
('Paper cutting', 3, 'thumbs/art_paper.jpg', '<p>剪纸 jiǎnzhǐ decorates windows at the new year.</p>', 2306),
('Dumplings', 1, 'thumbs/food_dumplings.jpg', '<p>饺子 jiǎozi are eaten on new year''s eve.</p>', 2309),
('Peking duck', 2, 'thumbs/food_duck.jpg', '<p>北京烤鸭 Běijīng kǎoyā is served with pancakes and sauce.</p>', 2309),
('Hot pot', 3, 'thumbs/food_hotpot.jpg', '<p>火锅 huǒguō is cooked at the table in a shared pot.</p>', 2309),
('Lesson 1: Greetings', 1, 'thumbs/lesson_1.jpg', '<p>你好 nǐ hǎo: hello. 再见 zàijiàn: goodbye.</p>', 6779),
('Lesson 2: Numbers', 2, 'thumbs/lesson_2.jpg', '<p>一 yī, 二 èr, 三 sān, 四 sì, 五 wǔ.</p>', 6779),
('Lesson 3: Family', 3, 'thumbs/lesson_3.jpg', '<p>爸爸 bàba: father. 妈妈 māma: mother.</p>', 6779);

INSERT INTO slang VALUES
('520', '<p>五二零 wǔ èr líng sounds like 我爱你: I love you.</p>', '5'),
('吃瓜 Eating melon', '<p>吃瓜 chī guā: watching drama from the side.</p>', 'C'),
('给力 Awesome', '<p>给力 gěilì: great, powerful.</p>', 'G'),
('加油 Go for it', '<p>加油 jiāyóu: keep going!</p>', 'J'),
('躺平 Lying flat', '<p>躺平 tǎngpíng: giving up the race.</p>', 'T');

INSERT INTO thanhngu VALUES
('八仙过海', '<table bgcolor="#DBDBDB"><tr><td class="t">释义</td><td>Each shows what they can do.</td></tr><tr><td class="t">人气</td><td><span id="hits">12</span></td></tr></table>', 'B'),
('对牛弹琴', '<table bgcolor="#DBDBDB"><tr><td class="t">释义</td><td>Playing the lute to a cow: speaking to the wrong audience.</td></tr><tr><td class="t">人气</td><td><span id="hits">30</span></td></tr></table>', 'D'),
('马到成功', '<table bgcolor="#DBDBDB"><tr><td class="t">释义</td><td>Success as soon as the horse arrives.</td></tr><tr><td class="t">相关</td> <td class="t2">一马当先</td></tr></table>', 'M'),
('一石二鸟', '<table bgcolor="#DBDBDB"><tr><td class="t">释义</td><td>One stone, two birds.</td></tr></table>', 'Y');

INSERT INTO idiom_eng VALUES
('半途而废', 'bàn tú ér fèi', 'To give up halfway.', 'B'),
('画龙点睛', 'huà lóng diǎn jīng', 'To add the finishing touch.', 'H'),
('入乡随俗', 'rù xiāng suí sú', 'When in Rome, do as the Romans do.', 'R'),
('一举两得', 'yì jǔ liǎng dé', 'To gain two things with one action.', 'Y');

INSERT INTO chuviet VALUES
('1 yī', '一', '<p>一 yī: one. One stroke.</p>', '#'),
('ài', '爱', '<p>爱 ài: love. Ten strokes.</p>', 'a'),
('hǎo', '好', '<p>好 hǎo: good. 女 (woman) and 子 (child).</p>', 'h'),
('mǎ', '马', '<p>马 mǎ: horse. Three strokes.</p>', 'm'),
('rén', '人', '<p>人 rén: person. Two strokes.</p>', 'r'),
('shuǐ', '水', '<p>水 shuǐ: water. Four strokes.</p>', 's'),
('zhōng', '中', '<p>中 zhōng: middle. Four strokes.</p>', 'z');

INSERT INTO city VALUES
('Beijing', '39.90,116.41'),
('Chengdu', '30.66,104.07'),
('Guangzhou', '23.13,113.26'),
('Hangzhou', '30.27,120.16'),
('Shanghai', '31.23,121.47'),
('Xi''an', '34.34,108.94');
