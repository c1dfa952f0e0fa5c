package gardario.korean.db;

/**
 * A phrase category; id 0 is the favourites.
 */
public class MyCategory {
    public int id;
    public String english;
    public String vietnamese;
    public String chinese;
}
