package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.ThanhnguModel;

import java.util.ArrayList;

/**
 * Reads the idiom dictionary (Chinese explanations) of the downloaded content database.
 */
public class DbTudienThanhngu {
    Context context;

    public DbTudienThanhngu(Context context) {
        this.context = context;
    }

    /**
     * The idioms from position start on, sorted by index letter and idiom; empty before the
     * download.
     */
    public ArrayList<ThanhnguModel> queryDb(int start) {
        ArrayList<ThanhnguModel> rows = new ArrayList<ThanhnguModel>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT title, content, catID FROM thanhngu ORDER BY catID, title LIMIT -1 OFFSET ?",
                new String[]{String.valueOf(start)});
        while (c.moveToNext()) {
            ThanhnguModel row = new ThanhnguModel();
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
     * The idiom at this position of queryDb(0)'s list.
     */
    public ThanhnguModel getByIndex(int index) {
        return queryDb(index).get(0);
    }
}
