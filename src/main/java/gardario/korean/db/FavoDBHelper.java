package gardario.korean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps favourite word ids in a separate database from the word data. The schema puts no unique
 * constraint on word_id, so the same id can be stored more than once.
 */
public class FavoDBHelper extends SQLiteOpenHelper {
	static private FavoDBHelper myDBHelper = null;
	static private SQLiteDatabase mDB = null;
	private Context mContext = null;

	static public String DATABASE_NAME = "my_db_star" ;
	static public String STAR_TABLE = "tbl_star" ;

	// Constructor
	public FavoDBHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	// FavoDBHelper의 객체를 얻어오기 위함
	static public FavoDBHelper getInstance(Context context){
		if (myDBHelper == null) {
			myDBHelper = new FavoDBHelper(context);
		}
		return myDBHelper;
	}

	// 최초에 Table 을 Create
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + STAR_TABLE
				+ " (_id integer primary key autoincrement, word_id integer)");
	}

	// 버전이 바뀔때마다 호출
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


	// Store 된 Database 를 반환
	private static SQLiteDatabase getDatabase(){
		// Uses the static instance, not this, so getInstance must have run first. A closed handle
		// is reopened here.
		if( mDB == null || (mDB != null && mDB.isOpen() == false)){
			mDB = myDBHelper.getWritableDatabase();
		}
		return mDB;
	}

	// add favorite word id nay vao favorite table
	public void addFavoriteWord(int id ) {
		ContentValues values = new ContentValues();
		values.put("word_id", id);
		getDatabase().insert(STAR_TABLE,  null, values );
	}

	// Get ArrayList of favorite word ids
	public ArrayList<Integer> getFavoriteWord(){
		ArrayList<Integer> items = new ArrayList<Integer>();

		// Newest favourites come first. Column 1 is word_id, following the CREATE statement.
		Cursor cursor = getDatabase().rawQuery("select * from " + STAR_TABLE + " order by _id DESC", null);
		if( cursor != null ){
			if( cursor.getCount() > 0 ){
				while (cursor.moveToNext()) {
					items.add(cursor.getInt(1));
				}
			}
			cursor.close();
		}
		return items;
	}


	// get id cua tu ngau nhien trong id favo
	public int getRandomFavoriteWord(){
		// This is the fallback when no favourites exist, always in 1..500. For example, a clock
		// ending in 1234 ms gives 234 + 1 = 235.
		int word_id = (int) (System.currentTimeMillis() % 500) + 1 ; // default
		Cursor cursor = getDatabase().rawQuery("select * from " + STAR_TABLE + " order by RANDOM() limit 1 ", null);
		if( cursor != null ){
			if( cursor.getCount() > 0 ){
				while (cursor.moveToNext()) {
					word_id = cursor.getInt(1);
				}
			}
			cursor.close();
		}
		return word_id;
	}



	// check item chon add vao favori chua
	public boolean getCheckFavoriteWord( int id ){
		// True whenever at least one row matches, however many duplicates there are.
		Cursor cursor = getDatabase().rawQuery("select * from " + STAR_TABLE + " where word_id =  "+id, null);
		if( cursor != null ){
			if( cursor.getCount() > 0 ){
				cursor.close();
				return true;
			} 
		} 
		cursor.close();
		return false;
	}

	// Remove a item
	public void removeFavoriteWord( int id ) {
		// Deletes every row with this word_id, so duplicates go together.
		getDatabase().delete(STAR_TABLE,  "word_id = " + id , null);
	}
	
	// lay so luong yeu thich kha dung
	public int getNumberFavorite (){
		Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM "+STAR_TABLE,null);
	      cursor.moveToFirst();
	     final int  result = cursor.getInt(0);
	      cursor.close();
		return result  ; 
	}

	// Remove all favorite words
	public void removeAllFavoriteWord() {
		getDatabase().delete(STAR_TABLE, null, null );
	}
}
