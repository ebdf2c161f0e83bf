/*
 * Opens the database named by the owner's dbName at fixed version 1, so the create and upgrade
 * hooks have nothing to do.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DatabaseHelper的打开助手，用于老平台(<= 2.1)：只能按库名打开应用databases目录下的库。
 * 表结构来自assets里的hexin.db，缺表时由DatabaseHelper重新拷贝，所以这里不建表。
 */
class LegacyDatabaseHelper extends SQLiteOpenHelper {

	final DatabaseHelper owner;

	LegacyDatabaseHelper(DatabaseHelper owner, Context context) {
		// A null factory gives default cursors; a copied file with user version 0 gets onCreate,
		// which adds nothing before version 1 is recorded.
		super(context, owner.dbName, null, 1);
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
