package app.models;

import java.io.Serializable;

/**
 * An article of the older detail screens: title, image address and HTML content.
 */
public class DBUpdateModel implements Serializable {
    private String title;
    private String image;
    private String content;

    public DBUpdateModel(String title, String image, String content) {
        this.title = title;
        this.image = image;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
