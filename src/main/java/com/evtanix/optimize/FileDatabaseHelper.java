/*
 * Defines file.db for update bookkeeping. The filelist table holds one row per update file: name,
 * path, type, option, purpose, url, tip, state and app version. The version table holds version
 * and protocol. onCreate seeds the version table with one row of version 0 and protocol 1, and the
 * column-name constants are for callers building queries.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class FileDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {

	private final static String DATABASE_NAME = "file.db";
	public final static String FILE_TABLE = "filelist";
	public final static String VERSION_TABLE = "version";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private final static int DATABASE_VERSION = 1;
	public final static String FILE_NAME = "filename";
	public final static String FILE_PATH = "path";
	public final static String FILE_TYPE = "type";
	public final static String FILE_TIP = "tip";
	public final static String FILE_OPTION = "option";
	public final static String FILE_PURPOSE = "purpose";
	public final static String FILE_STATE = "state";
	public final static String FILE_URL = "url";
	public final static String FILE_APPVERSION = "appversion";

	public FileDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + FILE_TABLE + " (" + _ID + " integer primary key autoincrement," + FILE_NAME + " text,"
				+ FILE_PATH + " text," + FILE_TYPE + " text," + FILE_OPTION + " text," + FILE_PURPOSE + " text," + FILE_URL
				+ " text," + FILE_TIP + " text," + FILE_STATE + " text," + FILE_APPVERSION + " text)");
		db.execSQL("CREATE TABLE " + VERSION_TABLE + " (" + _ID + " integer primary key autoincrement," + "version text,"
				+ "protocol text)");
		db.execSQL("INSERT INTO " + VERSION_TABLE + "(version,protocol) VALUES( 0,1)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops only the file table before recreating the schema.
		db.execSQL("DROP TABLE IF EXISTS " + FILE_TABLE);
		onCreate(db);
	}

}
