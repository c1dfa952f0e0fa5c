package app.models;

import java.io.Serializable;

/**
 * A Chinese character: its pinyin, the character itself, its HTML page and its index letter.
 */
public class ChuvietModel implements Serializable {
    public String phatam;
    public String cachviet;
    public String content;
    public String catId;

    public String getPhatam() {
        return phatam;
    }

    public String getCachviet() {
        return cachviet;
    }

    public String getContent() {
        return content;
    }
}
