/*
 * Stores favourites as references rather than copies. Each row of TABLE_YeuthichDulieuDB holds a
 * type, a datatype naming the source, an index1 position in that source, and a title. The query
 * methods turn each reference back into a RowDataText through one switch. Most kinds come from the
 * static lists in DataText, and two kinds come from DbSlangs and DbTudienThanhngu lookups, so a
 * stored index must still point at the same entry when it is read. The title column is never read
 * back and serves only removeFromYeuthich. Each public method opens the shared DbYeuThich
 * database, runs one statement and closes it.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.RowDataText;
import app.models.SlangModel;

import java.util.ArrayList;

import minevia.learnchinese.DataText;

public class MySQLiteYeuthichDacBiet {

    /**
     * Set by connectTables and closed before each method returns, so it is valid only during a
     * single call.
     */
    static SQLiteDatabase database;

    /**
     * Resolves every stored reference, whatever its type, in the order the cursor returns the
     * rows.
     */
    public static ArrayList<RowDataText> queryYeuThichAll(Activity activity) {
        ArrayList<RowDataText> choices = new ArrayList<RowDataText>();

        connectTables(activity);

        // Only two columns are selected, so datatype is cursor column 0 and index1 is column 1.
        Cursor c = database.rawQuery("Select datatype, index1 from " + Common.TABLE_YeuthichDulieuDB, null);
        if (c.moveToFirst()) {
            while (c.isAfterLast() == false) {
                int kDatatype = c.getInt(0);
                int kIndex = c.getInt(1);

                // This blank row is kept only for the two database-backed cases, which fill it in,
                // and for an unknown datatype.
                RowDataText row = new RowDataText();

                // datatype selects the source list, index1 is the position in it
                switch (kDatatype) {

                    case DataText.CATID_CLASS:
                        row = DataText.classModels.get(kIndex);
                        break;

                    case DataText.CATID_CULTURE:
                        row = DataText.culture.get(kIndex);
                        break;

                    case DataText.CATID_FOOD:
                        row = DataText.food.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_advanced:
                        row = DataText.nguphapAdvanceModels.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_begin:
                        row = DataText.nguphapBeginModels.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_inter:
                        row = DataText.nguphapInterModels.get(kIndex);
                        break;
                    case DataText.CATID_Slang:
                        // A new DbSlangs is built for each such row, and its title and content are
                        // copied. thumb is set to the string -1, as in the idiom dictionary case
                        // below.
                        SlangModel slangModel = new DbSlangs(activity).getByIndex(kIndex);
                        row.setkName(slangModel.getTitle());
                        row.setkContent(slangModel.getContent());
                        row.setkThumb("-1");
                        break;
                    case DataText.CATID_TudienThanhngu:
                        // Only the name is copied here; content keeps whatever a new RowDataText
                        // holds.
                        row.setkName(new DbTudienThanhngu(activity).getByIndex(kIndex).title);
                        row.setkThumb("-1");
                        break;
                    case DataText.CATID_CAUCHUYEN_THANHNGU:
                        row = DataText.chuyenthanhnguModels.get(kIndex);
                        break;

                    case DataText.CATID_POEM:
                        row = DataText.poemsModel.get(kIndex);
                        break;

                    case DataText.CATID_PHAT_AM_KTCB:
                        row = DataText.phatamCobanModels.get(kIndex);
                        break;

                    case DataText.CATID_ART:
                        row = DataText.theArt.get(kIndex);
                        break;

                    case DataText.CATID_TONGUE:
                        row = DataText.tongueTwist.get(kIndex);
                        break;

                    case DataText.CATID_CHUVIET_BAIVIET:
                        row = DataText.chuviet_baivietModels.get(kIndex);
                        break;

                    case DataText.CATID_WORLD:
                        row = DataText.worldHeritage.get(kIndex);
                        break;

                    // An unknown datatype still adds the blank row, so the result has exactly one
                    // entry per table row read.
                    default:
                        break;
                }

                choices.add(row);
                c.moveToNext();
            }
        }
        c.close();
        database.close();
        return choices;
    }

    /**
     * Resolves references the same way as queryYeuThichAll, limited to rows whose type equals the
     * given int. When no row matches, the result is an empty list.
     */
    public static ArrayList<RowDataText> queryYeuThich(Activity activity, int type) {
        ArrayList<RowDataText> choices = new ArrayList<RowDataText>();

        connectTables(activity);

        // type is joined in as a number, so it needs no quoting or escaping.
        Cursor c = database.rawQuery("Select datatype, index1 from " + Common.TABLE_YeuthichDulieuDB + " Where type = " + type, null);
        if (c.moveToFirst()) {
            while (c.isAfterLast() == false) {

                int kDatatype = c.getInt(0);
                int kIndex = c.getInt(1);

                RowDataText row = new RowDataText();

                // datatype selects the source list, index1 is the position in it
                switch (kDatatype) {

                    case DataText.CATID_CLASS:
                        row = DataText.classModels.get(kIndex);
                        break;

                    case DataText.CATID_CULTURE:
                        row = DataText.culture.get(kIndex);
                        break;

                    case DataText.CATID_FOOD:
                        row = DataText.food.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_advanced:
                        row = DataText.nguphapAdvanceModels.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_begin:
                        row = DataText.nguphapBeginModels.get(kIndex);
                        break;

                    case DataText.CATID_NGUPHAP_inter:
                        row = DataText.nguphapInterModels.get(kIndex);
                        break;
                    case DataText.CATID_Slang:
                        SlangModel slangModel = new DbSlangs(activity).getByIndex(kIndex);
                        row.setkName(slangModel.getTitle());
                        row.setkContent(slangModel.getContent());
                        row.setkThumb("-1");
                        break;
                    case DataText.CATID_TudienThanhngu:
                        row.setkName(new DbTudienThanhngu(activity).getByIndex(kIndex).title);
                        row.setkThumb("-1");
                        break;
                    case DataText.CATID_CAUCHUYEN_THANHNGU:
                        row = DataText.chuyenthanhnguModels.get(kIndex);
                        break;

                    case DataText.CATID_POEM:
                        row = DataText.poemsModel.get(kIndex);
                        break;

                    case DataText.CATID_PHAT_AM_KTCB:
                        row = DataText.phatamCobanModels.get(kIndex);
                        break;

                    case DataText.CATID_ART:
                        row = DataText.theArt.get(kIndex);
                        break;

                    case DataText.CATID_TONGUE:
                        row = DataText.tongueTwist.get(kIndex);
                        break;

                    case DataText.CATID_CHUVIET_BAIVIET:
                        row = DataText.chuviet_baivietModels.get(kIndex);
                        break;

                    case DataText.CATID_WORLD:
                        row = DataText.worldHeritage.get(kIndex);
                        break;

                    default:
                        break;
                }

                choices.add(row);
                c.moveToNext();
            }
        }
        c.close();
        database.close();
        return choices;
    }

    /**
     * True when any row has this datatype and index1, whatever its type. The quoted
     * datatype still matches the INT column because of SQLite type affinity.
     */
    public static boolean KiemTraDathich(Activity activity, int datatype, int index1) {
        connectTables(activity);

        Cursor c = database.rawQuery(
                "Select type from " + Common.TABLE_YeuthichDulieuDB + " Where datatype = '" + datatype + "' And index1 = " + index1, null);
        boolean b = c.moveToFirst();
        c.close();
        database.close();
        return b;
    }

    /**
     * Creates only this class's table; the other two helper classes create theirs in the same
     * database file.
     */
    static void connectTables(Context context) {
        database = context.openOrCreateDatabase(Common.DbYeuThich, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        String s1 = new String("CREATE TABLE IF NOT EXISTS `" + Common.TABLE_YeuthichDulieuDB
                + "` (type INT, datatype INT,index1 INT, title NVARCHAR (400))");
        database.execSQL(s1);
    }

    /**
     * Fills the four columns by position. For type 2, datatype 5, index1 7 and name it's, the
     * statement ends Values (2,'5','7','it''s'). A null name becomes the text null inside the
     * quotes, because string concatenation writes null that way.
     */
    public static void insertYeuthich(Activity activity, int type, int datatype, int index1, String name) {
        connectTables(activity);

        String label = new String();

        // escape quotes in the title
        name = name == null ? null : Common.formatInputSQL(name);

        label = "Insert into " + Common.TABLE_YeuthichDulieuDB
                + " Values (" + type + ",'" + datatype + "','" + index1 + "','"
                + name + "')";

        database.execSQL(label);
        database.close();
    }

    /**
     * Deletes every row with this title, whatever its type or datatype. A null title matches rows
     * that insertYeuthich stored with a null name.
     */
    public static void removeFromYeuthich(Context activity, String title) {
        connectTables(activity);
        String s = new String();

        // escape quotes in the title
        title = title == null ? null : Common.formatInputSQL(title);

        s = "Delete from " + Common.TABLE_YeuthichDulieuDB + " Where title ='" + title + "'";
        database.execSQL(s);
        database.close();
    }

    /**
     * There is no Where clause, so every row of this table is removed whatever type is passed. The
     * tables used by the other helpers are left untouched.
     */
    public static void XoaToanBo(Context activity, int type) {
        connectTables(activity);
        String s = new String();

        s = "Delete from " + Common.TABLE_YeuthichDulieuDB;
        database.execSQL(s);
        database.close();

    }
}
