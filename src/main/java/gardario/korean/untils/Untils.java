package gardario.korean.untils;

import java.util.Locale;

public class Untils {

    /**
     * Lower-cases the text and drops spaces and punctuation, so "Nǐ hǎo!" and "nǐ hǎo" compare
     * equal.
     */
    public static String chuanHoaXau(String s) {
        return s.replaceAll("[\\p{P}\\p{S}\\s]+", "").toLowerCase(Locale.US);
    }
}
