/*
 * Context wrapper that sends every database open to one file, hexin.db, inside the
 * DatabaseHelper's dbPath directory, creating that directory first if needed. The requested name,
 * mode and cursor factory are ignored, so every call opens the same database.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

class DatabaseContextWrapper extends ContextWrapper {
    final DatabaseHelper config;

    DatabaseContextWrapper(Context context, DatabaseHelper helper) {
        super(context);
        config = helper;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File file = new File(config.dbPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Opens read-write and creates the file if absent.
        return SQLiteDatabase.openDatabase(config.dbPath + "/hexin.db", null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }
}
