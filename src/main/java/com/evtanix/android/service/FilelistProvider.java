/*
 * Content provider exposing two SQLite tables from FileDatabaseHelper under one authority. "file"
 * addresses the filelist table, "file/#" one filelist row by _id, and "file/version" the version
 * table. The writable database is opened once in onCreate and shared by every operation. Each
 * write notifies change observers for a URI, and query registers cursors on the URI they were read
 * from, so observers can refresh. insert accepts only the whole-table URI and returns the new
 * row's URI.
 */
package com.evtanix.android.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.optimize.FileDatabaseHelper;

public class FilelistProvider extends ContentProvider
{

    /**
     * Opened in onCreate and used for the provider's lifetime.
     */
    private SQLiteDatabase database;

    private FileDatabaseHelper dbHelper;

    private static final UriMatcher uriMatcher;

    /**
     * Base URI for the filelist table. insert appends each new row id to it.
     */
    public final static Uri contentUri = Uri
            .parse("content://com.evtanix.plat.android.file/file");
    public final static Uri versionUri = Uri
            .parse("content://com.evtanix.plat.android.file/file/version");

    private static final int ALLFILES = 1;
    private static final int SINGLEFILE = 2;
    private static final int VERSION = 3;

    /**
     * "#" matches only numeric segments, so "file/version" never matches the single-row pattern.
     * The row id later read from segment 1 is therefore all digits before it is concatenated into
     * SQL.
     */
    static
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher
                .addURI("com.evtanix.plat.android.file", "file", ALLFILES);
        uriMatcher.addURI("com.evtanix.plat.android.file", "file/#", SINGLEFILE);
        uriMatcher
                .addURI("com.evtanix.plat.android.file", "file/version",
                        VERSION);
    }

    @Override
    public boolean onCreate()
    {
        dbHelper = new FileDatabaseHelper(getContext());
        database = dbHelper.getWritableDatabase();
        // A null database makes onCreate report failure.
        return (database == null) ? false : true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int count = 0;
        switch (uriMatcher.match(uri))
        {
            case ALLFILES:
                count = database.delete("filelist",
                        selection, selectionArgs);
                break;
            case SINGLEFILE:
                // Segment 0 is "file" and segment 1 is the numeric id, which is ANDed with any
                // caller selection. For example, file/7 with "name=?" deletes where "_id=7 AND
                // (name=?)".
                String rowId = uri.getPathSegments().get(1);
                count = database.delete("filelist",
                        "_id"
                                + "="
                                + rowId
                                + (!TextUtils.isEmpty(selection) ? " AND ("
                                        + selection + ')' : ""), selectionArgs);
                break;
            case VERSION:
                count = database.delete(
                        "version", selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers of the given URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri)
    {
        // Table URIs get a dir type, and a single row gets an item type.
        switch (uriMatcher.match(uri))
        {
            case ALLFILES:
                return "vnd.android.cursor.dir/vnd.hexin.file";
            case SINGLEFILE:
                return "vnd.android.cursor.item/vnd.hexin.file";
            case VERSION:
                return "vnd.android.cursor.dir/vnd.hexin.file";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        if (uriMatcher.match(uri) != ALLFILES)
        {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Values are copied into a new set, and null becomes an empty set.
        ContentValues paassEntry = (values != null) ? new ContentValues(values)
                : new ContentValues();
        long rowId = database.insert("filelist", null,
                paassEntry);

        // SQLiteDatabase.insert returns -1 on failure, which leads to the SQLException below. On
        // success, row 12 yields contentUri with /12 appended, and observers of that row URI are
        // notified.
        if (rowId > 0)
        {
            Uri paassEntryUri = ContentUris.withAppendedId(contentUri, rowId);
            getContext().getContentResolver().notifyChange(paassEntryUri, null);
            return paassEntryUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri))
        {
            case ALLFILES:
                qb.setTables("filelist");
                break;
            case SINGLEFILE:
                String rowId = uri.getPathSegments().get(1);
                qb.setTables("filelist");
                qb.appendWhere("_id" + "=" + rowId);
                break;
            case VERSION:
                qb.setTables("version");
                break;
            default:
                break;
        }
        String orderBy;
        // Without a sort order, rows come back in _id order.
        if (TextUtils.isEmpty(sortOrder))
        {
            orderBy = "_id";
        }
        else
        {
            orderBy = sortOrder;
        }

        Cursor c = qb.query(database, projection, selection, selectionArgs,
                null, null, orderBy);
        // Registers the cursor for change notifications on the queried URI, which the notifyChange
        // calls in the write methods target.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {

        int count = 0;
        switch (uriMatcher.match(uri))
        {
            case ALLFILES:
                count = database.update("filelist", values,
                        selection,
                        selectionArgs);
                break;
            case SINGLEFILE:
                // Same id-plus-selection rule as in delete.
                String rowId = uri.getPathSegments().get(1);
                count = database.update("filelist", values,
                        "_id"
                                + "="
                                + rowId
                                + (!TextUtils.isEmpty(selection) ? " AND ("
                                        + selection + ')' : ""), selectionArgs);
                break;
            case VERSION:
                count = database.update(
                        "version", values, selection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
