/*
 * Holds shared constants for the app: an enum of screen kinds and numeric KTBS codes. It also
 * holds the table and database names used by the SQLite helper classes, colour and service
 * strings, and formatInputSQL, which prepares text for use inside SQL literals.
 */
package app.utils;

public class Common {

    public enum EN_ACTIVITY {

        CHINESE_GRAMMAR, CHUYENTHANHNGU, SACMAU_TQ, LIST_DATA_TEXT, PHATAM, BAIHAT_TQ,

        YEUTHICH_TTCB, YEUTHICH_TTNC, YEUTHICH_KTBS, VIDEO_CHITIET, YEUTHICH_NANGCAO,

        CHINESE_CLASSES, DIALOGUES
    }
    /**
     * The KTBS codes run from 1 to 5.
     */
    public final static int KTBS_THE_ART = 1;
    public final static int KTBS_FOOD = 2;
    public final static int KTBS_POEMS = 3;
    public final static int KTBS_TONGUE = 4;
    public final static int KTBS_WORLD_HERITAGE = 5;
    /**
     * Doubles every single quote so the text can sit inside a quoted SQL literal; for example,
     * it's becomes it''s. Text without any quote is returned unchanged.
     */
    public static String formatInputSQL (String s) {
        // format String input database SQLite
        // if kContent contain ' character then add more to continue searching
        if (!s.contains("'")) {
            return s;
        }
        String r = new String();
        char[] arrChar = s.toCharArray();
        for (char c : arrChar) {
            if (c == '\'') {
                r += '\'';
            }
            r += c;
        }
        return r;
    }
    /**
     * The TABLE_ names below are tables inside the one database file named by DbYeuThich.
     */
    public static String TABLE_Yeuthich = "yeuthich_TABLE_Yeuthich";

    ///////Theo cách mới ko phải lấy dữ liệu từ database
    public static String TABLE_YeuthichDulieuDB = "yeuthich_TABLE_YeuthichDulieuDB";

    public static String TABLE_HoithoaiYeuthich = "yeuthich_TABLE_HoithoaiYeuthich";

    /**
     * Passed to openOrCreateDatabase by the helper classes, so all their tables share this file.
     */
    public static String DbYeuThich = "yeuthich_DbYeuThich";

    public static String DOMAIN = "http://clip.example/";
    public static String THUMB_Youtube = "http://img.youtube.com/vi/{id}/0.jpg";

    public static String COLOR_Darkred = "#bb1d03";

    public static String AD_UNIT_ID_PHONE_MANHINH = "YOUR_AD_UNIT_ID_INTERSTITIAL";
    public static String AD_UNIT_ID_PHONE_BANNER = "YOUR_AD_UNIT_ID_BANNER";

    public static String KEY_GA = "YOUR_GA_TRACKING_ID";//Key quản lý cho Analytics

}
