/*
 * Stores saved text items in TABLE_Yeuthich, where each row holds a type, name, thumb, catId and
 * content. As in the dialogue helper, every public method opens the database through
 * connectTables, runs one statement and closes it again. All text values are escaped with
 * Common.formatInputSQL before they go into SQL literals. Rows can be listed all together or by
 * type, checked and deleted by name, and added through three insert variants that differ in
 * whether catId is written.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.models.DBUpdateModel;
import app.models.RowDataText;

import java.util.ArrayList;

import minevia.learnchinese.DataText;

public class MySQLiteYeuthich {
	/**
	 * Holds the handle opened by connectTables, which is closed again before each method returns.
	 */
	static SQLiteDatabase database;

	public static ArrayList<RowDataText> queryYeuThichAll(Activity activity) {
		ArrayList<RowDataText> choices = new ArrayList<RowDataText>();
		
		connectTables(activity);
		
		// Column 0, type, is skipped; columns 1 to 4 are name, thumb, catId and content. A row
		// saved without a catId reads as 0.
		Cursor c = database.rawQuery("Select * from "+Common.TABLE_Yeuthich, null);
		if (c.moveToFirst()) {
			while (c.isAfterLast() == false) {
				String kName = c.getString(1);
				String kThumb = c.getString(2);
				int kCatId = c.getInt(3);
				String kContent = c.getString(4);
				
				RowDataText row = new RowDataText();
				row.setkName(kName);
				row.setkThumb(kThumb);
				row.setkCatID(kCatId);
				row.setkContent(kContent);
				choices.add(row);
				c.moveToNext();
			}
		}
		c.close();
		database.close();
		return choices;
	}
	/**
	 * Uses the same row mapping as queryYeuThichAll, limited to rows whose type equals the given
	 * int, which is inserted as a number.
	 */
	public static ArrayList<RowDataText> queryYeuThich(Activity activity, int type) {
		ArrayList<RowDataText> choices = new ArrayList<RowDataText>();
		
		connectTables(activity);
		
		Cursor c = database.rawQuery("Select * from "+Common.TABLE_Yeuthich +" Where type = " +type, null);
		if (c.moveToFirst()) {
			while (c.isAfterLast() == false) {
				String kName = c.getString(1);
				String kThumb = c.getString(2);
				int kCatId = c.getInt(3);
				String kContent = c.getString(4);
				
				RowDataText row = new RowDataText();
				row.setkName(kName);
				row.setkThumb(kThumb);
				row.setkCatID(kCatId);
				row.setkContent(kContent);
				choices.add(row);
				c.moveToNext();
			}
		}
		c.close();
		database.close();
		return choices;
	}
	/**
	 * True when at least one row has exactly this name, whatever its type.
	 */
	public static boolean KiemTraDathichTheoTieuDe(Activity activity, String s) {
		connectTables(activity);
		
		s = Common.formatInputSQL(s);//format input
		
		Cursor c = database.rawQuery("Select * from "+Common.TABLE_Yeuthich +" Where name = '"+s+"'", null);
		boolean b = c.moveToFirst();
		c.close();
		database.close();
		return b;
	}
	
	/**
	 * Creates the same two tables as the dialogue helper, so whichever class connects first leaves
	 * both tables in place.
	 */
	static void connectTables(Context context){
		database = context.openOrCreateDatabase(Common.DbYeuThich,SQLiteDatabase.CREATE_IF_NECESSARY, null);
		String s1 = new String("CREATE TABLE IF NOT EXISTS `" + Common.TABLE_Yeuthich
				+ "` (type INT, name NVARCHAR(500),thumb NVARCHAR(200),catId INT, content NVARCHAR (300) )");
		database.execSQL(s1);
		String s2 = new String("CREATE TABLE IF NOT EXISTS `" + Common.TABLE_HoithoaiYeuthich
				+ "` (tiengviet NVARCHAR(300), tiengtrung NVARCHAR(500),phatam NVARCHAR(200),link NVARCHAR (300) )");
		database.execSQL(s2);
	}
	
	/**
	 * Fills all five columns by position. catId goes in as a quoted literal, which the INT column
	 * stores as an integer. For rows whose catId is DataText.CATEGORY_CHINESE_CLASS, an empty
	 * content is stored in place of the feed's content.
	 */
	public static void insertYeuthichNew(Activity activity, int type, RowDataText feed) {
		connectTables(activity);
		
		String label = new String();
		
		//xu ly khi co dau ' trong kContent
		String kName = Common.formatInputSQL(feed.getkName() );
		
		String kThumb = Common.formatInputSQL(feed.getkThumb() );
		
		String kContent = "";
		if(feed.getkCatID() == DataText.CATEGORY_CHINESE_CLASS){
			kContent = Common.formatInputSQL("");
		}else{
			kContent = Common.formatInputSQL(feed.getkContent() );
		}	
		label = "Insert into " + Common.TABLE_Yeuthich
				+ " Values (" + type + ",'" + kName + "','" + kThumb
				+ "','" + feed.getkCatID() + "','" + kContent +  "')";
		
		database.execSQL(label);
		database.close();
	}
	/**
	 * Writes type, name, thumb and content into their named columns, with no catId value.
	 */
	public static void insertYeuthich(Activity activity, int type, RowDataText feed) {
		connectTables(activity);
		
		String label = new String();
		
		//xu ly khi co dau ' trong kContent
		String kName = Common.formatInputSQL(feed.getkName() );
		
		String kThumb = Common.formatInputSQL(feed.getkThumb() );
		
		String kContent = Common.formatInputSQL(feed.getkContent() );
		
		label = "Insert into " + Common.TABLE_Yeuthich
				+ " (type, name, thumb, content)"
				+ " Values (" + type + ",'" + kName + "','" + kThumb
				+ "','" + kContent +  "')";
		
		database.execSQL(label);
		database.close();
	}
	/**
	 * Maps the model's title, image and content onto name, thumb and content. catId is left out,
	 * as in the RowDataText overload.
	 */
	public static void insertYeuthich(Activity activity, int type, DBUpdateModel feed) {
		connectTables(activity);
		
		String label = new String();
		
		//xu ly khi co dau ' trong kContent
		String kName = Common.formatInputSQL(feed.getTitle() );
		
		String kThumb = Common.formatInputSQL(feed.getImage());
		
		String kContent = Common.formatInputSQL(feed.getContent() );
		
		label = "Insert into " + Common.TABLE_Yeuthich
				+ " (type, name, thumb, content)"
				+ " Values (" + type + ",'" + kName + "','" + kThumb
				+ "','" + kContent +  "')";
		
		database.execSQL(label);
		database.close();
	}
	/**
	 * Deletes every row with this name, across all types.
	 */
	public static void removeFromYeuthichTheoTieude(Context activity, String name) {
		connectTables(activity);
		String s = new String();
		//xu ly khi co dau ' trong kContent
		name = Common.formatInputSQL(name );
		s = "Delete from " + Common.TABLE_Yeuthich +" Where name ='" + name+"'";
		database.execSQL(s);
		database.close();
	}
	
	
	 /**
	  * The statement has no Where clause, so every row is removed whatever type is passed; the
	  * table itself stays.
	  */
	 public static void XoaToanBo (Context activity,int type){
		connectTables(activity);
		String s = new String();
		
		s = "Delete from " + Common.TABLE_Yeuthich;
		database.execSQL(s);
		database.close();
		
	}
}
