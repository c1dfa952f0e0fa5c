package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.RowDataText;

import java.util.ArrayList;

/**
 * Reads the articles of the downloaded content database, one category (kCatID) at a time.
 */
public class DBUpdateData {
    Context context;

    public DBUpdateData(Context context) {
        this.context = context;
    }

    /**
     * The category's rows in their kSTT order, with absolute thumbnail addresses; empty while the
     * content has not been downloaded.
     */
    public ArrayList<RowDataText> queryDb(int catId) {
        ArrayList<RowDataText> rows = new ArrayList<RowDataText>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT kName, kSTT, kThumb, kContent, kCatID FROM data WHERE kCatID = ? ORDER BY kSTT, rowid",
                new String[]{String.valueOf(catId)});
        while (c.moveToNext()) {
            RowDataText row = new RowDataText();
            row.setkName(c.getString(0));
            row.setkSTT(c.getInt(1));
            row.setkThumb(RowDataText.DOMAIN + c.getString(2));
            row.setkContent(c.getString(3));
            row.setkCatID(c.getInt(4));
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * The HTML content of the row with this title in the category, or "" when there is none.
     */
    public String queryDb(int catId, String name) {
        String content = "";
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return content;
        }
        Cursor c = db.rawQuery("SELECT kContent FROM data WHERE kCatID = ? AND kName = ? LIMIT 1",
                new String[]{String.valueOf(catId), name});
        if (c.moveToFirst()) {
            content = c.getString(0);
        }
        c.close();
        db.close();
        return content;
    }
}
