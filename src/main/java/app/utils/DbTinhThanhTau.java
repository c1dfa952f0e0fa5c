package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.TPChinaModel;

import java.util.ArrayList;

/**
 * Reads the Chinese cities of the weather screens from the downloaded content database.
 */
public class DbTinhThanhTau {
    Context context;

    public DbTinhThanhTau(Context context) {
        this.context = context;
    }

    /**
     * Every city with its "latitude,longitude", by name; empty before the download.
     */
    public ArrayList<TPChinaModel> queryDb() {
        ArrayList<TPChinaModel> rows = new ArrayList<TPChinaModel>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT name, toado FROM city ORDER BY name", null);
        while (c.moveToNext()) {
            TPChinaModel row = new TPChinaModel();
            row.setName(c.getString(0));
            row.setToado(c.getString(1));
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }
}
