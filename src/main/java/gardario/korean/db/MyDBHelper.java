/*
 * Reads words and categories from a prepackaged SQLite database through one shared MyDBHelper and
 * one shared static SQLiteDatabase handle. Callers get the helper from getInstance, and each query
 * method first calls openDatabase, which reopens the shared handle if it is missing or closed.
 * getWordFromCursor turns word rows into Word objects by column position, so any query that feeds
 * it must return the full row in table order. Category rows become MyCategory objects the same
 * way. updateWord is the only method that writes, and it changes only a word's favorite flag.
 */
package gardario.korean.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.telpoo.frame.database.DbUtils;

import common_utils.SQLiteUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Extends SQLiteAssetHelper, so the database named by DATABASE_NAME ships with the app and is
 * opened from that packaged copy instead of being created in an onCreate.
 */
public class MyDBHelper extends SQLiteAssetHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "main.mp3";

    // super table name
    private static final String TABLE_NAME = "phrase";

    private Context context;

    /**
     * Static, so each constructor call overwrites it; it holds the app's files directory plus
     * "/databases/".
     */
    private static String DB_PATH = "";

    /**
     * Shared handle for all query methods; openDatabase replaces it whenever it is null or has
     * been closed.
     */
    private static SQLiteDatabase db;
    private static MyDBHelper helper;

    /**
     * Synchronized so two threads calling at once cannot build two helpers; only the context from
     * the first call is kept.
     */
    public static synchronized MyDBHelper getInstance(Context context) {
        if (helper == null) {
            helper = new MyDBHelper(context);
        }
        return helper;
    }

    private MyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        ContextWrapper c = new ContextWrapper(context);
        DB_PATH = c.getFilesDir().getAbsolutePath() + "/databases/";
    }

    /**
     * Closes the static singleton, so if any instance is collected, the shared helper is closed
     * for every caller until a handle is reopened.
     */
    @Override
    protected void finalize() throws Throwable {
        if (helper != null) {
            helper.close();
        }
        super.finalize();
    }

    /**
     * The constructor is private and only getInstance creates an instance, so helper is already
     * set whenever an instance method gets here. A failure to open is turned into false, but
     * callers ignore that result and go on to use db.
     */
    private static boolean openDatabase() {
        try {
            if (db == null || (db != null && !db.isOpen())) {
                db = helper.getWritableDatabase();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // get word tu cursor
    public Word getWordFromCursor(Cursor cursor) {
        // Columns are read by index: 0 id, 1 category_id, 2 english, 3 and 4 the raw pinyin and
        // korean text, 5 favorite, 6 voice, 7 status, 8 vietnamese, 9 chinese.
        Word word = new Word();
        word.id = cursor.getInt(0);
        word.category_id = cursor.getInt(1);
        word.english = cursor.getString(2);
        word.pinyinDefault = cursor.getString(3);
        word.koreanDefault = cursor.getString(4);
        // The raw text stays in pinyinDefault and koreanDefault. If myDecode throws, only a stack
        // trace is printed, pinyin and korean are left unset by this method, and the remaining
        // columns are still read.
        try {
            word.pinyin = DbUtils.myDecode(cursor.getString(3));
            word.korean = DbUtils.myDecode(cursor.getString(4));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        word.favorite = cursor.getInt(5);
        word.voice = cursor.getString(6);
        word.status = cursor.getInt(7);
        word.vietnamese = cursor.getString(8);
        word.chinese = cursor.getString(9);
        return word;
    }


    // update favorite state of a word
    public boolean updateWord(Word item) {
        openDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put("favorite", item.favorite);
            // Returns true even when no row has that id, because the count returned by update is
            // not checked. Any exception, such as a null db after a failed open, gives false.
            db.update(TABLE_NAME, values, "_id=?", new String[]{item.id + ""});
            return true;
        } catch (Exception e) {
            return false;

        }

    }


    public int getNumberWord() {
        // Uses its own readable handle, which shadows the shared static db, instead of calling
        // openDatabase.
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    }

    // get cac chu de
    public ArrayList<MyCategory> getSubjects() {
        openDatabase();
        ArrayList<MyCategory> items = new ArrayList<MyCategory>();
        // Category columns are read by position: id, english, vietnamese, chinese.
        Cursor cursor = db.rawQuery("Select * from " + "category", null);
        if (cursor.moveToFirst()) {
            do {
                MyCategory sj = new MyCategory();

                sj.id = cursor.getInt(0);
                sj.english = cursor.getString(1);
                sj.vietnamese = cursor.getString(2);
                sj.chinese = cursor.getString(3);
                items.add(sj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    // get category by  id
    public MyCategory getCategoryById(int id) {
        openDatabase();
        MyCategory sj = new MyCategory();
        // If no category has this id, the new, unfilled MyCategory is returned instead of null.
        Cursor cursor = db.rawQuery("Select * from " + "category where _id = " + id, null);
        if (cursor.moveToFirst()) {
            sj.id = cursor.getInt(0);
            sj.english = cursor.getString(1);
            sj.vietnamese = cursor.getString(2);
            sj.chinese = cursor.getString(3);
        }
        cursor.close();
        return sj;
    }


    //get word tu dung id
    public Word getWordById(int id) {
        openDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + " where _id = " + id, null);
        cursor.moveToFirst();
        Word w = getWordFromCursor(cursor);
        cursor.close();
        return w;
    }


    // lay random word
    public Word getRandomWord() {
        openDatabase();
        // Reads from the Word table rather than TABLE_NAME, picking one random row whose
        // FavouriteWord is 0.
        String ss = "Select * from Word where FavouriteWord = 0 order by RANDOM() limit 1";
        Cursor cursor = db.rawQuery(ss, null);
        cursor.moveToFirst();
        Word w = getWordFromCursor(cursor);
        cursor.close();
        return w;
    }


    // lay tu ngau nhien theo ngay trong thang
    public Word getRandomWordByDay() {

        openDatabase();
        // h lay ngay trong thang
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        //// cuoi thag trong vong 15 ngay
        final int withInMonth = (today == 31) ? 15 : today;
        // do ngay co 20 tu nen lay poitio
        final int posToday = withInMonth * 20;

        final String ss = "Select * from Word where FavouriteWord = 0 and Id > " + (posToday - 20) + " and Id <= " + posToday + " order by RANDOM() limit 1";
        Cursor cursor = db.rawQuery(ss, null);

        // Returns null when no non-favourite word falls in that block of 20 ids.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        final Word w = getWordFromCursor(cursor);
        cursor.close();

        return w;
    }


    // xem word minimun ne
    public Word getByMinView() {
        openDatabase();
        // Picks the non-favourite word with the lowest view count.
        String str = "Select * from Word where FavouriteWord = 0 order by view ASC limit 1";
        Cursor cursor = db.rawQuery(str, null);
        cursor.moveToFirst();
        Word w = getWordFromCursor(cursor);
        cursor.close();
        return w;
    }

    // get Word by subJect
    public ArrayList<Word> getWordBySubject(int idCategory) {
        openDatabase();

        ArrayList<Word> items = new ArrayList<Word>();

        // The category id is compared as a quoted literal, and the results come in ascending id
        // order.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + "  where category_id = '" + idCategory + "' order by _id ", null);
        if (cursor.moveToFirst()) {
            do {
                Word w = getWordFromCursor(cursor);
                items.add(w);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return items;
    }

    // get Word by search
    public ArrayList<Word> searchWord(String keySearch) {
        // The input is reformatted before it is placed inside the LIKE patterns. If nothing is
        // left after that, no query runs and an empty list is returned.
        keySearch = SQLiteUtils.formatInputSQL(keySearch);
        openDatabase();
        ArrayList<Word> items = new ArrayList<Word>();
        if (keySearch.length() != 0) {
            // Matches any row whose vietnamese, korean, english or chinese text contains the key
            // anywhere.
            Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + "  where vietnamese like '%" + keySearch + "%' " + "or  " + "korean like '%" + keySearch + "%' " + "or  " + "english like '%" + keySearch + "%' " + "or  " + "chinese like '%" + keySearch + "%' ", null);
            if (cursor.moveToFirst()) {
                do {
                    Word w = getWordFromCursor(cursor);
                    items.add(w);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }

    // get 3 word khong phai la item di
    public ArrayList<Word> getThreeWordByCategory(int idCategory, int wordID) {

        openDatabase();
        ArrayList<Word> items = new ArrayList<Word>();

        // Returns up to three random words from the category, excluding wordID; a category with
        // fewer other words gives a shorter list.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + "  where category_id = '" + idCategory + "' and _id != " + wordID + " order by RANDOM() limit 3", null);
        if (cursor.moveToFirst()) {
            do {
                Word w = getWordFromCursor(cursor);
                items.add(w);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return items;
    }

    // get Word by favorite
    public ArrayList<Word> getFavoriteWord() {
        openDatabase();

        ArrayList<Word> items = new ArrayList<Word>();

        // Selects the rows whose favorite flag is 1, which is the value updateWord stores.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + "  where favorite = 1 ", null);
        if (cursor.moveToFirst()) {
            do {
                Word w = getWordFromCursor(cursor);
                items.add(w);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return items;
    }


    // lay 3word theo subject-- dua vao id cua item
    public ArrayList<Word> getThreeWordBySubjects(int category_id, int wordID) {
        openDatabase();
        ArrayList<Word> items = new ArrayList<Word>();

        // Runs the same query as getThreeWordByCategory: up to three random words from the
        // category other than wordID.
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME + "  where category_id = '" + category_id + "' and _id != " + wordID + " order by RANDOM() limit 3", null);
        if (cursor.moveToFirst()) {
            do {
                Word w = getWordFromCursor(cursor);
                items.add(w);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return items;
    }


}
