package app.models;

/**
 * A slang entry: title, HTML content and its index letter.
 */
public class SlangModel {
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
