package app.models;

import java.io.Serializable;

/**
 * A video of the bundled lists; secondsLength holds the length in seconds.
 */
public class RowVideoModel implements Serializable {
    public String name;
    public int secondsLength;
    public String link;
    public String thumb;
    public String description;
}
