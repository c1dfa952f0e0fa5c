package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.SlangModel;

import java.util.ArrayList;

/**
 * Reads the slang entries of the downloaded content database.
 */
public class DbSlangs {
    Context context;

    public DbSlangs(Context context) {
        this.context = context;
    }

    /**
     * Every entry, sorted by its index letter and title; empty before the download.
     */
    public ArrayList<SlangModel> queryDb() {
        ArrayList<SlangModel> rows = new ArrayList<SlangModel>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT title, content, catID FROM slang ORDER BY catID, title", null);
        while (c.moveToNext()) {
            SlangModel row = new SlangModel();
            row.title = c.getString(0);
            row.content = c.getString(1);
            row.catID = c.getString(2);
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * The entry at this position of queryDb's list.
     */
    public SlangModel getByIndex(int index) {
        return queryDb().get(index);
    }
}
