package com.sm.witchbubblecrush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One database file holds three tables of the same shape, and tableIndex picks which one every
 * method uses. Only 1, 2 and 3 map to a table name.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 int tableIndex;
 // DataBase Version
 private static final int DATABASE_VERSION = 1;
 // DataBase Name
 private static final String DATABASE_NAME = "highscoremaintain";
 private Context context;

 
 //Constructor
public DatabaseHandler(Context context_, int tableIndex_) {
 // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which throws away every stored
 // score.
 super(context_, DATABASE_NAME, null, DATABASE_VERSION);
 //setting the context
 this.context = context_;
 this.tableIndex = tableIndex_;
}

 //Table Create Statements 
 //with fields level,name,score,star
 @Override
 public void onCreate(SQLiteDatabase db) {
	 // level is the primary key, so each table keeps at most one row per level.
	 // SQLiteDatabase.insert returns -1 for a repeated level instead of throwing, so callers check
	 // isLevelPeresent first.
	 String CREATE_Highscore_TABLE = "CREATE TABLE highscore (level INTEGER PRIMARY KEY, name TEXT, score INTEGER,star INTEGER)";
	 String CREATE_Highscore_TABLE2 = "CREATE TABLE highscore2 (level INTEGER PRIMARY KEY, name TEXT, score INTEGER,star INTEGER)";
	 String CREATE_Highscore_TABLE3 = "CREATE TABLE highscore3 (level INTEGER PRIMARY KEY, name TEXT, score INTEGER,star INTEGER)";
	 
	 
	 db.execSQL(CREATE_Highscore_TABLE);
	 db.execSQL(CREATE_Highscore_TABLE2);
	 db.execSQL(CREATE_Highscore_TABLE3);
	 

 }
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	 Log.w("Example",
	    "Upgrading database, this will drop tables and recreate.");
	 // Every table is dropped before onCreate rebuilds them, so nothing survives an upgrade.
	 db.execSQL("DROP TABLE IF EXISTS highscore");
	 db.execSQL("DROP TABLE IF EXISTS highscore2");
	 db.execSQL("DROP TABLE IF EXISTS highscore3");
	 onCreate(db);

 }
 //This method use to insert  All HighScore
 public void insertAllHighScore(HighscoreDO hdo) {
	String table = null;
	//Looking for Table Index
	if(tableIndex == 1)
		table = "highscore";
	else if(tableIndex == 2)
		table = "highscore2";
	else if(tableIndex == 3)
		table = "highscore3";
	// get writable database
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	//set values
	values.put("level", hdo.getLevel());
	values.put("name", hdo.getName());
	// The score column stores the shots value.
	values.put("score", hdo.getShots());
	values.put("star", hdo.getStar());
	
	//insert row
	db.insert(table, null, values);
	// The connection is closed after every call, and the next method opens it again.
	db.close(); // Closing database connection
 }
//This method use to  Update HighScore
public void updateHighScore(HighscoreDO hdo, int level) { 
  // Rewrites the row whose level equals hdo.getLevel(). If no such row exists, nothing is written
  // and no error is raised.
  String table = null;
  //checking for tableIndex
  if(tableIndex == 1)
		table = "highscore";
	else if(tableIndex == 2)
		table = "highscore2";
	else if(tableIndex == 3)
		table = "highscore3";
  // getting writable database
  SQLiteDatabase db = this.getWritableDatabase();
  //ContentValues
  ContentValues values = new ContentValues();
  //set values
  values.put("level", hdo.getLevel());
  values.put("name", hdo.getName());
  values.put("score", hdo.getShots());
  values.put("star", hdo.getStar());
  
  // updating row
  db.update(table, values, "level = ?", new String[] { String.valueOf(hdo.getLevel())});
  db.close();
 }

 //This method is to get All High Score
 public List<HighscoreDO> getHighScore() {
	 String query = null; 
	//Cheching for table index
	 //AND setting query
	 if(tableIndex == 1)
		 	query = "SELECT  * FROM highscore ";
		else if(tableIndex == 2)
		 	query = "SELECT  * FROM highscore2 ";
		else if(tableIndex == 3)
		 	query = "SELECT  * FROM highscore3 ";
	
	 
	//creating array list of all scores
	 List<HighscoreDO> HighscoreList = new ArrayList<HighscoreDO>();
	 //Getting Readable database
	 SQLiteDatabase db = this.getReadableDatabase();
	 //cursor
	 Cursor cursor = db.rawQuery(query, null);
	 //looping through the cursor and setting values
	 if (cursor.moveToFirst()) {
		do {
			HighscoreDO hsv = new HighscoreDO();
			// Columns are read by position in creation order: level, name, score, star. A NULL in
			// level, score or star makes getString return null, and parseInt then throws
			// NumberFormatException.
			hsv.setLevel(Integer.parseInt(cursor.getString(0)));
			hsv.setName(cursor.getString(1));
			hsv.setShots(Integer.parseInt(cursor.getString(2)));
			hsv.setStar(Integer.parseInt(cursor.getString(3)));
			// Adding to array list
			HighscoreList.add(hsv);
		} while (cursor.moveToNext());
	 }

	//At Last DataBase connection is closeing
	 db.close(); 
	 cursor.close();
	// return highscore list
	 return HighscoreList;
 }

 //This method is check whether particular level is  created or not
 public boolean isLevelPeresent(int Level) {
 // Scans every row of the chosen table and compares the first column with Level. It stops at the
 // first match.
 String levelText = "";
 String query = null; 
//Cheching for table index
 //AND setting query
 if(tableIndex == 1)
 	 query = "SELECT  * FROM highscore ";
	else if(tableIndex == 2)
		 	query = "SELECT  * FROM highscore2 ";
		else if(tableIndex == 3)
		 	query = "SELECT  * FROM highscore3 ";
 SQLiteDatabase db = this.getReadableDatabase();
 // cursor 
 Cursor cursor = db.rawQuery(query, null);
 //checking for particular level
 if (cursor.moveToFirst()) {
	do {
		
		levelText = cursor.getString(0);
		
		// The level is parsed from its text form, then printed for each row scanned.
		int rowLevel=Integer.parseInt(levelText);
		System.out.println(rowLevel);
		if(rowLevel ==Level){
			// The early return closes the database and cursor itself, because the closing lines
			// below are skipped.
			db.close();
			cursor.close();
			return true;
		}
	} while (cursor.moveToNext());
 }
db.close(); // Closing database connection
cursor.close();
 return false;
 }
}
