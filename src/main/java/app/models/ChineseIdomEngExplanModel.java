/*
 * An immutable value for one idiom row, filled by DBChineseIdomEngExplanation from the idiom_eng
 * table. Serializable lets it be stored as an Intent or Bundle extra.
 */
package app.models;

import java.io.Serializable;

/**
 * An idiom with its pinyin, its English explanation and its index letter.
 */
public class ChineseIdomEngExplanModel implements Serializable {
    private String simplified;
    private String pinyin;
    private String eng;
    /**
     * A text value; the query sorts rows by it first, then by pinyin.
     */
    private String catID;

    public ChineseIdomEngExplanModel(String simplified, String pinyin, String eng, String catID) {
        this.simplified = simplified;
        this.pinyin = pinyin;
        this.eng = eng;
        this.catID = catID;
    }

    public String getSimplified() {
        return simplified;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getEng() {
        return eng;
    }

    public String getCatID() {
        return catID;
    }
}
