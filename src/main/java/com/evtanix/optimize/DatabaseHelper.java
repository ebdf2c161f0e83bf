/*
 * Opens the app's SQLite database in the databases directory beside the app's files directory. If
 * the file is missing it is seeded from the bundled asset hexin.db, and if any of the expected
 * tables are absent it is copied again. open2 must run before the query and exec methods, because
 * it sets the db field they use; close releases it. Both checks read sqlite_master: checkTables
 * counts the required tables, and the repair branch lists the tables actually present for the
 * error log.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper {

    /**
     * Tables that open2 requires; checkTables passes only when all four exist.
     */
    public static final String[] TABLE_NAMES = {"hx_searchlog", "hx_stocklist", "hx_version", "hx_newslog"};
    private SQLiteDatabase db;
    /**
     * Directory path ending in a separator, set by open2; dbName is appended to it to form the
     * file path.
     */
    String dbPath = null;
    String dbName;
    private Context context;

    public DatabaseHelper(final Context context,
                          final String internalName) {
        dbName = internalName;
        this.context = context;
    }


    /**
     * Returns 0 when the required tables were found on the first open. Returns 1 when they were
     * missing, after the file has been overwritten from the asset and reopened; the result is 1
     * even if that repair worked.
     */
    public int open2() {
        int result = 1;
        boolean checked = false;
        String packageRoot = context.getFilesDir().getAbsolutePath();
        // Replaces the trailing files segment with databases, so /data/data/app/files becomes
        // /data/data/app/databases/.
        dbPath = packageRoot.substring(0, packageRoot.lastIndexOf("files")) + "databases" + File.separator;
        final SQLiteDatabase dataBase;
        final SQLiteOpenHelper dbHelper;
        if (!fileExists(dbPath)) {
            copyDatabaseFromAssets(dbPath);
        }
        // API level 7 and below use LegacyDatabaseHelper; newer levels use VersionedDatabaseHelper
        // with the full file path and version 1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            dbHelper = new LegacyDatabaseHelper(this, context);
        } else {
            dbHelper = new VersionedDatabaseHelper(this, context, dbPath + dbName,
                    null, 1);
        }
        dataBase = dbHelper.getWritableDatabase();
        if (null != dataBase) {
            checked = checkTables(dataBase);
            this.db = dataBase;
        }
        if (!checked) {
            // Tables are missing: log what the database holds, then restore the bundled copy
            if (null != dataBase) {
                StringBuilder sBuilder = new StringBuilder();
                // Joins the names of the tables present with commas, such as
                // hx_searchlog,hx_version, for the log.
                Cursor c = dataBase.rawQuery("select name from sqlite_master where type='table'", null);
                if (c != null && c.moveToFirst()) {
                    sBuilder.append(c.getString(0));
                    while (c.moveToNext()) {
                        sBuilder.append(',');
                        sBuilder.append(c.getString(0));
                    }
                }
                if (null != c) {
                    c.close();
                }
                ErrorLog.log("DB openOrCreat checked=false, sBuilder=" + sBuilder.toString()
                        + "," + dataBase.getPath() + "," + dataBase.getVersion() + "," + dataBase.getPageSize());
            } else {
                ErrorLog.log("DB openOrCreat checked=false,dataBase=null");
            }
            // Close the old database, let the bundled copy overwrite the file, then reopen it.
            dbHelper.close();
            copyDatabaseFromAssets(dbPath);
            // db is replaced by the reopened database without running checkTables again.
            this.db = dbHelper.getWritableDatabase();
        } else {
            result = 0;
        }

        return result;
    }

    private boolean fileExists(String dbPath) {
        File dbFile = new File(dbPath + dbName);
        return dbFile.exists();
    }

    /**
     * Always returns 0. Close errors are printed and swallowed, and the db field stays set.
     */
    public int close() {
        if (db != null) {
            try {
                db.close();
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Unlike queryRaw, this fails with a message naming the SQL when open2 has not set db. The
     * caller must close the returned cursor.
     */
    public Cursor query2(final String sql) {
        if (null == db) {
            throw new NullPointerException("AndroidDatabaseAdapter query() db==null sql=" + sql);
        }
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    SQLiteDatabase getDatabase() {
        return db;
    }

    public Cursor queryRaw(String sql) {
        final Cursor c = db.rawQuery(sql, null);
        return c;
    }


    /**
     * Disk I/O errors are printed and swallowed, so the 0 result does not show whether the
     * statement ran; other SQLite exceptions propagate.
     */
    public int execSql(final String str) {
        try {
            db.execSQL(str);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a count over sqlite_master of the form name in ('hx_searchlog', 'hx_stocklist',
     * 'hx_version', 'hx_newslog') and returns true only when the count equals the array length.
     */
    private boolean checkTables(final SQLiteDatabase dataBase_parent) {
        boolean equalFlag = false;
        StringBuilder sb = new StringBuilder();
        sb.append("select count(type) from sqlite_master where type='table' and name in (");
        int nameSum = TABLE_NAMES.length - 1;
        for (int index = 0; index < TABLE_NAMES.length; index++) {
            sb.append("'").append(TABLE_NAMES[index]);
            if (index < nameSum) {
                sb.append("', ");
            } else {
                sb.append("')");
            }
        }
        int count = 0;
        Cursor c = null;
        try {
            c = dataBase_parent.rawQuery(sb.toString(), null);
            if (c != null) {
                if (c.moveToFirst()) {
                    count = c.getInt(0);
                }
                c.close();
            }
            if (count == TABLE_NAMES.length) {
                equalFlag = true;
            }
        } catch (NullPointerException e) {
            throw new NullPointerException("AndroidDatabaseAdapter checkTables dataBase="
                    + dataBase_parent + ",c=" + c + ", count=" + count + ", equalFlag=" + equalFlag);
        }
        return equalFlag;
    }

    /**
     * Returns true only when the whole asset was written. A null or empty directory returns false
     * without touching any file.
     */
    private boolean copyDatabaseFromAssets(final String dbPath) {
        boolean isSuccessful = false;
        if (null == dbPath || dbPath.length() == 0) {
            return isSuccessful;
        }
        File dbDir = new File(dbPath);
        if (!dbDir.exists()) {
            // mkdir creates only the last level of the path.
            dbDir.mkdir();
        }
        InputStream fis = null;
        OutputStream fos = null;
        // step records how far the copy got, for the error log
        int step = 0;
        int length = 0;
        try {
            fis = this.context.getAssets().open("hexin.db");
            step = 1;
            // FileOutputStream truncates an existing file, so the copy replaces the old database.
            fos = new BufferedOutputStream(new FileOutputStream(dbPath + dbName));
            byte[] buffer = new byte[1024];
            step = 2;
            while ((length = fis.read(buffer)) > 0) {
                step = 3;
                fos.write(buffer, 0, length);
            }
            isSuccessful = true;
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("DB copyDataFromAsset error step=").append(step).append(",");
            // Step 0 means the asset failed to open, and step 1 that the output file failed, so
            // its path is logged; steps 2 and 3 log the last chunk length.
            switch (step) {
                case 0:
                    break;
                case 1:
                    sb.append(dbPath + dbName);
                    break;
                default:
                    sb.append("length=").append(length);
                    break;
            }
            sb.append(",").append(e.toString());
            ErrorLog.log(sb.toString());
            e.printStackTrace();
            isSuccessful = false;
        } finally {
            try {
                if (fos != null) {
                    // Flushing before close writes the buffered tail of the copy to the file.
                    fos.flush();
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccessful;
    }
}
