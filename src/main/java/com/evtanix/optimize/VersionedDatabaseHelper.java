/*
 * Passes the full path as the database name to SQLiteOpenHelper. Both callbacks are empty, so
 * opening creates no tables, and a version change only makes SQLiteOpenHelper record the new
 * version number.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DatabaseHelper的打开助手：按完整路径和给定版本打开库。
 * 表结构来自assets里的hexin.db，缺表时由DatabaseHelper重新拷贝，所以这里不建表。
 */
class VersionedDatabaseHelper extends SQLiteOpenHelper {

	final DatabaseHelper owner;

	VersionedDatabaseHelper(DatabaseHelper owner, Context context, String path,
			CursorFactory factory, int version) {
		super(context, path, factory, version);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 库文件由DatabaseHelper从assets拷贝，不在此建表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 版本固定为1，没有升级
	}
}
