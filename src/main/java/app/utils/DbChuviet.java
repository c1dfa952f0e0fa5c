package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.ChuvietModel;

import java.util.ArrayList;

/**
 * Reads the Chinese characters of the downloaded content database.
 */
public class DbChuviet {
    Context context;

    public DbChuviet(Context context) {
        this.context = context;
    }

    /**
     * Every character, sorted by its index letter and pinyin; empty before the download.
     */
    public ArrayList<ChuvietModel> queryDbChuviet() {
        ArrayList<ChuvietModel> rows = new ArrayList<ChuvietModel>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT phatam, cachviet, content, catId FROM chuviet ORDER BY catId, phatam", null);
        while (c.moveToNext()) {
            ChuvietModel row = new ChuvietModel();
            row.phatam = c.getString(0);
            row.cachviet = c.getString(1);
            row.content = c.getString(2);
            row.catId = c.getString(3);
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }
}
