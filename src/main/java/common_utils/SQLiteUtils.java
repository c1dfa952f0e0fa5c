package common_utils;

public class SQLiteUtils {

    /**
     * Trims the text and doubles each single quote, so it can sit inside a quoted SQL literal.
     */
    public static String formatInputSQL(String s) {
        return s.trim().replace("'", "''");
    }
}
