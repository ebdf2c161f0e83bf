/*
 * Creates logo.db with one logos table of an autoincrement _ID from BaseColumns plus text name,
 * url and path columns; the public constants give table and column names for queries.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * The logos table behind EQLogosProvider (content://com.evtanix.plat.android.logo/logos).
 */
public class LogoDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {

	private final static String DATABASE_NAME = "logo.db";
	public final static String LOGO_TABLE = "logos";
	private final static int DATABASE_VERSION = 1;
	public final static String LOGO_NAME = "name";
	public final static String LOGO_URL = "url";
	public final static String LOGO_PATH = "path";

	public LogoDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + LOGO_TABLE + " (" + _ID + " integer primary key autoincrement," + LOGO_NAME + " text,"
				+ LOGO_URL + " text," + LOGO_PATH + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table with its rows and recreates it empty, so any raise of
		// DATABASE_VERSION discards stored logos.
		db.execSQL("DROP TABLE IF EXISTS " + LOGO_TABLE);
		onCreate(db);
	}

}
