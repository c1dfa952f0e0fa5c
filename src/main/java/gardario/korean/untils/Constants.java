/*
 * Holds preference and extra key names together with numeric codes for languages and a
 * notification, as public static fields read across the app.
 */
package gardario.korean.untils;

public class Constants {
    public static String LANGUAGE = "language";
    public static String RATE_COUNT = "rate_count";
    public static String TEST_CURRENT = "test_current";
    public static String TEST_TURN = "test_turn";
    public static String TEST_PREFS = "test_prefs";
    public static int LANGUAGE_ENGLISH = 1;
    public static int LANGUAGE_VIETNAMESE = 2;
    public static int LANGUAGE_CHINESE = 3;
    public static String CATEGORY_ID = "category_id";
    public static String IS_VOLUME_ON = "is_volume_on";
    public static String LAST_CHECK_VERSION = "last_check_version";
    public static String IS_PLAY_ALL = "is_play_all";
    /**
     * Unlike the neighbouring key strings, NOTIFY_NEWVERSION is an integer code rather than a key
     * name.
     */
    public static int NOTIFY_NEWVERSION = 1000;
    public static String HAVE_NEW_VERSION = "have_new_version";
    public static String MY_DEVELOPER_ID = "TENO Media";
    public static String DEVELOPER_ID = "developer_id";
}
