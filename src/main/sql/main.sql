-- The phrasebook database (assets/databases/main.mp3), built with sqlite3 by the Maven build. The
-- Chinese text is in korean, its pinyin in pinyin, the meaning in english and vietnamese; voice
-- names the raw sound <voice>_f. Sample phrases made up for this project.
CREATE TABLE category (_id INTEGER PRIMARY KEY, english TEXT, vietnamese TEXT, chinese TEXT);
CREATE TABLE phrase (_id INTEGER PRIMARY KEY, category_id INTEGER, english TEXT, pinyin TEXT, korean TEXT,
    favorite INTEGER, voice TEXT, status INTEGER, vietnamese TEXT, chinese TEXT);

INSERT INTO category VALUES
(0, 'Favorites', 'Yêu thích', '收藏'),
(1, 'Greetings', 'Chào hỏi', '问候'),
(2, 'General', 'Thông dụng', '常用语'),
(3, 'Numbers', 'Số đếm', '数字'),
(4, 'Time', 'Thời gian', '时间'),
(5, 'Directions', 'Chỉ đường', '方向'),
(6, 'Transportation', 'Giao thông', '交通');

INSERT INTO phrase VALUES
(1, 1, 'Hello', 'nǐ hǎo', '你好', 0, 'greeting_1', 0, 'Xin chào', '你好'),
(2, 1, 'Good morning', 'zǎo shang hǎo', '早上好', 0, 'greeting_2', 0, 'Chào buổi sáng', '早上好'),
(3, 1, 'Goodbye', 'zài jiàn', '再见', 0, 'greeting_3', 0, 'Tạm biệt', '再见'),
(4, 1, 'Thank you', 'xiè xie', '谢谢', 0, 'greeting_4', 0, 'Cảm ơn', '谢谢'),
(5, 1, 'How are you?', 'nǐ hǎo ma', '你好吗？', 0, 'greeting_5', 0, 'Bạn khỏe không?', '你好吗？'),
(6, 2, 'Yes', 'shì', '是', 0, 'general_1', 0, 'Vâng', '是'),
(7, 2, 'No', 'bù', '不', 0, 'general_2', 0, 'Không', '不'),
(8, 2, 'Sorry', 'duì bu qǐ', '对不起', 0, 'general_3', 0, 'Xin lỗi', '对不起'),
(9, 2, 'I do not understand', 'wǒ bù dǒng', '我不懂', 0, 'general_4', 0, 'Tôi không hiểu', '我不懂'),
(10, 3, 'One', 'yī', '一', 0, 'number_1', 0, 'Một', '一'),
(11, 3, 'Two', 'èr', '二', 0, 'number_2', 0, 'Hai', '二'),
(12, 3, 'Three', 'sān', '三', 0, 'number_3', 0, 'Ba', '三'),
(13, 3, 'Ten', 'shí', '十', 0, 'number_4', 0, 'Mười', '十'),
(14, 4, 'Today', 'jīn tiān', '今天', 0, 'time_1', 0, 'Hôm nay', '今天'),
(15, 4, 'Tomorrow', 'míng tiān', '明天', 0, 'time_2', 0, 'Ngày mai', '明天'),
(16, 4, 'Yesterday', 'zuó tiān', '昨天', 0, 'time_3', 0, 'Hôm qua', '昨天'),
(17, 4, 'What time is it?', 'jǐ diǎn le', '几点了？', 0, 'time_4', 0, 'Mấy giờ rồi?', '几点了？'),
(18, 5, 'Left', 'zuǒ', '左', 0, 'directions_1', 0, 'Bên trái', '左'),
(19, 5, 'Right', 'yòu', '右', 0, 'directions_2', 0, 'Bên phải', '右'),
(20, 5, 'Straight ahead', 'yì zhí zǒu', '一直走', 0, 'directions_3', 0, 'Đi thẳng', '一直走'),
(21, 5, 'Where is the toilet?', 'xǐ shǒu jiān zài nǎr', '洗手间在哪儿？', 0, 'directions_4', 0, 'Nhà vệ sinh ở đâu?', '洗手间在哪儿？'),
(22, 6, 'Train', 'huǒ chē', '火车', 0, 'transportation_1', 0, 'Tàu hỏa', '火车'),
(23, 6, 'Airport', 'jī chǎng', '机场', 0, 'transportation_2', 0, 'Sân bay', '机场'),
(24, 6, 'Taxi', 'chū zū chē', '出租车', 0, 'transportation_3', 0, 'Taxi', '出租车'),
(25, 6, 'Bus', 'gōng gòng qì chē', '公共汽车', 0, 'transportation_4', 0, 'Xe buýt', '公共汽车');
