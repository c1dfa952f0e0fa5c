package app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Where the downloaded content lives, and the content database unpacked there.
 */
public class DbUtils {
    static final String CONTENT_DB = "content.db";

    public static File getLocalStorageDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Opens the content database read-only, or returns null while it has not been downloaded.
     */
    static SQLiteDatabase openContentDb(Context context) {
        File file = new File(getLocalStorageDir(context), CONTENT_DB);
        if (!file.exists()) {
            return null;
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
