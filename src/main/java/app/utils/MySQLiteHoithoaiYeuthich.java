/*
 * Stores saved dialogue entries in TABLE_HoithoaiYeuthich, with columns tiengviet, tiengtrung,
 * phatam and link. Every public method first calls connectTables, which opens the database into
 * the static field and creates any missing tables. It then runs one statement and closes the
 * database, so no handle stays open between calls. Text values are escaped with
 * Common.formatInputSQL before they go into SQL literals. The table has no key: rows are found and
 * deleted by their tiengviet text, and inserting the same entry twice gives two rows.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.HoithoaiModel;

import java.util.ArrayList;

public class MySQLiteHoithoaiYeuthich {
	/**
	 * Reassigned by every connectTables call and closed at the end of each method, so it is usable
	 * only during a single call.
	 */
	static SQLiteDatabase database;

	public static ArrayList<HoithoaiModel> queryYeuThich(Activity activity) {
		ArrayList<HoithoaiModel> choices = new ArrayList<HoithoaiModel>();
		
		connectTables(activity);
		
		Cursor c = database.rawQuery("Select * from "+Common.TABLE_HoithoaiYeuthich, null);
		// An empty table makes moveToFirst false, and the method then returns an empty list.
		if (c.moveToFirst()) {
			while (c.isAfterLast() == false) {
				// Columns are read by position and must match the creation order tiengviet,
				// tiengtrung, phatam, link.
				String kViet = c.getString(0);
				String kTrung = c.getString(1);
				String kPhatam = c.getString(2);
				String kLinkhoithoai = c.getString(3);

				HoithoaiModel row = new HoithoaiModel();
				row.setTiengviet(kViet);
				row.setTiengtrung(kTrung);
				row.setPhatam(kPhatam);
				row.setLinkmp3(kLinkhoithoai);
				choices.add(row);
				c.moveToNext();
			}
		}
		c.close();
		database.close();
		return choices;
	}
	public static boolean KiemTraDathichTheoTieuDe(Activity activity, String s) {
		connectTables(activity);
		
		s = Common.formatInputSQL(s);//format input
		
		// This is an exact match on tiengviet; for it's, the clause reads tiengviet = 'it''s'.
		Cursor c = database.rawQuery("Select * from "+Common.TABLE_HoithoaiYeuthich +" Where tiengviet = '"+s+"'", null);
		boolean b = c.moveToFirst();
		c.close();
		database.close();
		return b;
	}
	
	/**
	 * Creates both tables only if missing, with the same columns as MySQLiteYeuthich gives them in
	 * the same database.
	 */
	static void connectTables(Context context){
		// CREATE_IF_NECESSARY creates the database file on the first open.
		database = context.openOrCreateDatabase(Common.DbYeuThich,SQLiteDatabase.CREATE_IF_NECESSARY, null);
		String s1 = new String("CREATE TABLE IF NOT EXISTS `" + Common.TABLE_Yeuthich
				+ "` (type INT, name NVARCHAR(500),thumb NVARCHAR(200),catId INT, content NVARCHAR (300) )");
		database.execSQL(s1);
		String s2 = new String("CREATE TABLE IF NOT EXISTS `" + Common.TABLE_HoithoaiYeuthich
				+ "` (tiengviet NVARCHAR(300), tiengtrung NVARCHAR(500),phatam NVARCHAR(200),link NVARCHAR (300) )");
		database.execSQL(s2);
	}
	
	public static void insertYeuthich(Activity activity, HoithoaiModel feed) {
		connectTables(activity);
		String label = new String();
		
		//xu ly khi co dau ' trong kContent
		String tiengviet = Common.formatInputSQL(feed.getTiengviet() );
		String tiengtrung = Common.formatInputSQL(feed.getTiengtrung() );
		String phatam = Common.formatInputSQL(feed.getPhatam() );
		String linkhoithoai = Common.formatInputSQL(feed.getLinkmp3() );
		
		// The Values list names no columns, so the four values must stay in the table's column
		// order, with the mp3 link going into link.
		label = "Insert into " + Common.TABLE_HoithoaiYeuthich
				+ " Values ('" + tiengviet + "','" + tiengtrung
				+ "','" + phatam + "','" + linkhoithoai +  "')";
		database.execSQL(label);
		database.close();
	}
	public static void removeFromYeuthichTheoTieude(Context activity, String tiengviet) {
		connectTables(activity);
		String s = new String();
		//xu ly khi co dau ' trong kContent
		tiengviet = Common.formatInputSQL(tiengviet );
		
		// Removes every row with that tiengviet, duplicates included.
		s = "Delete from " + Common.TABLE_HoithoaiYeuthich +" Where tiengviet ='" + tiengviet+"'";
		database.execSQL(s);
		database.close();
	}

	/**
	 * Runs the same SQL as the Activity overload. A call made with an Activity argument picks that
	 * more specific overload.
	 */
	public static void insertYeuthich(Context activity, HoithoaiModel feed) {
		connectTables(activity);
		String label = new String();
		//xu ly khi co dau ' trong kContent
		String tiengviet = Common.formatInputSQL(feed.getTiengviet() );
		String tiengtrung = Common.formatInputSQL(feed.getTiengtrung() );
		String phatam = Common.formatInputSQL(feed.getPhatam() );
		String linkhoithoai = Common.formatInputSQL(feed.getLinkmp3() );
		label = "Insert into " + Common.TABLE_HoithoaiYeuthich
				+ " Values ('" + tiengviet + "','" + tiengtrung
				+ "','" + phatam + "','" + linkhoithoai +  "')";
		database.execSQL(label);
		database.close();
	}
	 public static void XoaToanBo (Context activity){
		connectTables(activity);
		String s = new String();
		
		// There is no Where clause, so every row is removed; the table itself stays.
		s = "Delete from " + Common.TABLE_HoithoaiYeuthich;
		database.execSQL(s);
		database.close();
		
	}
}
