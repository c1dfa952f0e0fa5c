package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.ChineseIdomEngExplanModel;

import java.util.ArrayList;

/**
 * Reads the idioms with English explanations of the downloaded content database.
 */
public class DBChineseIdomEngExplanation {
    Context context;

    public DBChineseIdomEngExplanation(Context context) {
        this.context = context;
    }

    /**
     * Every idiom, sorted by its index letter and pinyin; empty before the download.
     */
    public ArrayList<ChineseIdomEngExplanModel> queryDb() {
        ArrayList<ChineseIdomEngExplanModel> rows = new ArrayList<ChineseIdomEngExplanModel>();
        SQLiteDatabase db = DbUtils.openContentDb(context);
        if (db == null) {
            return rows;
        }
        Cursor c = db.rawQuery("SELECT simplified, pinyin, eng, catID FROM idiom_eng ORDER BY catID, pinyin", null);
        while (c.moveToNext()) {
            rows.add(new ChineseIdomEngExplanModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        db.close();
        return rows;
    }
}
