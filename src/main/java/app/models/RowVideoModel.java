package app.models;

import java.io.Serializable;

/**
 * A video of the bundled lists; minuteLength holds the length in seconds.
 */
public class RowVideoModel implements Serializable {
    public String name;
    public int minuteLength;
    public String link;
    public String thumb;
    public String description;
}
