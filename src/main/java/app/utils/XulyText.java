package app.utils;

import java.text.Normalizer;

public class XulyText {

    /**
     * Removes the Vietnamese accents: "Chào hỏi" gives "Chao hoi".
     */
    public static String BoDauTiengViet(String s) {
        String noMarks = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return noMarks.replace('đ', 'd').replace('Đ', 'D');
    }
}
