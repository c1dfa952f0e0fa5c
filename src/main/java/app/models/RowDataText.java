/*
 * A mutable Serializable row that DBUpdateData.queryDb fills through the setters, one column each.
 */
package app.models;

import java.io.Serializable;

/**
 * One entry of a content category: title, order, thumbnail address, HTML content and category id.
 */
public class RowDataText implements Serializable {
    /**
     * A public, non-final prefix that DBUpdateData puts before each stored thumbnail path, so
     * kThumb holds DOMAIN plus that path.
     */
    public static String DOMAIN = "http://clip.host.example/";

    private String kName;
    /**
     * Has a setter but no getter; rows already arrive sorted by it.
     */
    private int kSTT;
    private String kThumb;
    private String kContent;
    private int kCatID;

    public String getkName() {
        return kName;
    }

    public void setkName(String kName) {
        this.kName = kName;
    }

    public void setkSTT(int kSTT) {
        this.kSTT = kSTT;
    }

    public String getkThumb() {
        return kThumb;
    }

    public void setkThumb(String kThumb) {
        this.kThumb = kThumb;
    }

    public String getkContent() {
        return kContent;
    }

    public void setkContent(String kContent) {
        this.kContent = kContent;
    }

    public int getkCatID() {
        return kCatID;
    }

    public void setkCatID(int kCatID) {
        this.kCatID = kCatID;
    }
}
