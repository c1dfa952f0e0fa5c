/*
 * A mutable holder for one row: four public string fields with matching getters and setters, plus
 * a playing flag.
 */
package app.models;

/**
 * One CSV line. isPlaying marks the single highlighted row.
 */
public class HoithoaiModel {
    public String tiengviet, tiengtrung, phatam, linkmp3;
    /**
     * No code here sets this flag, so it starts false. Nothing in this class keeps it on for only
     * one row, so callers must clear it on the other rows themselves.
     */
    boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getTiengviet() {
        return tiengviet;
    }

    public void setTiengviet(String tiengviet) {
        this.tiengviet = tiengviet;
    }

    public String getTiengtrung() {
        return tiengtrung;
    }

    public void setTiengtrung(String tiengtrung) {
        this.tiengtrung = tiengtrung;
    }

    public String getPhatam() {
        return phatam;
    }

    public void setPhatam(String phatam) {
        this.phatam = phatam;
    }

    public String getLinkmp3() {
        return linkmp3;
    }

    public void setLinkmp3(String linkmp3) {
        this.linkmp3 = linkmp3;
    }
}
