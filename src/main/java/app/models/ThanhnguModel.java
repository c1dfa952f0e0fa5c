package app.models;

import java.io.Serializable;

/**
 * An idiom of the dictionary with Chinese explanations: the idiom, its HTML entry and its index
 * letter.
 */
public class ThanhnguModel implements Serializable {
    public String title;
    public String content;
    public String catID;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
