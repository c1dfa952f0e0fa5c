package app.utils;

import java.util.Locale;

public class StringMatcher {

    /**
     * True when value starts with keyword, ignoring case; the index lists use it to find the first
     * row of a section.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toLowerCase(Locale.US).startsWith(keyword.toLowerCase(Locale.US));
    }
}
