package gardario.korean.db;

/**
 * A phrase row: the Chinese text is in korean, its pinyin in pinyin, and the meaning in english,
 * vietnamese and chinese; voice names its sound.
 */
public class Word {
    public int id;
    public int category_id;
    public int favorite;
    public int status;
    public String english;
    public String pinyinDefault;
    public String koreanDefault;
    public String pinyin;
    public String korean;
    public String voice;
    public String vietnamese;
    public String chinese;
}
