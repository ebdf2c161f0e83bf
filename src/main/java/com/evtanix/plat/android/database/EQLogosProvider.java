/*
 * Serves the logos table of one SQLite database as a content provider whose URIs address either
 * the whole table or a single row by numeric _id. onCreate opens the writable database that every
 * later call shares, so it must run first. insert and update run inside transactions that roll
 * back on a caught exception. delete, update and a successful insert notify observers of the URI,
 * which query registers its cursors on so they can refresh.
 */
package com.evtanix.plat.android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.optimize.LogoDatabaseHelper;

public class EQLogosProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.evtanix.plat.android.logo"
			+ "/"
			+ "logos");
	
	/**
	 * The # wildcard only matches digits, so logos/7 yields code 2 while logos/abc yields
	 * NO_MATCH.
	 */
	private static final UriMatcher URI_MATCHER;
	static {
		// 匹配码: 1 表示整张表, 2 表示按_id指定的单条数据
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos",
				1);
		URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos" + "/#",
				2);
	}

	private LogoDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		dbHelper = new LogoDatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();

		// Returning false tells the system the provider failed to start.
		return database != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		String where;

		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("logos",
					selection, selectionArgs);
			break;
		case 2:
			// Segments are [logos, id], so index 1 is the row id; for logos/7 with selection
			// name=? the clause becomes _id=7 AND (name=?).
			String segment = uri.getPathSegments().get(1);
			where = "_id" + "=" + segment
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
							+ ")" : "");
			count = database.delete("logos", where,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		String mineType;

		switch (URI_MATCHER.match(uri)) {
		case 1:
			mineType = "vnd.android.cursor.dir/vnd.hexin.logos";
			break;
		case 2:
			mineType = "vnd.android.cursor.item/vnd.hexin.logos";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		return mineType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		String nullColumnHack = null;

		switch (URI_MATCHER.match(uri)) {
		case 1:
			// 新建空数据项
			if (initialValues == null) {
				// A null map becomes an empty ContentValues; otherwise a new ContentValues is
				// built from the caller's values.
				initialValues = new ContentValues();
			} else {
				initialValues = new ContentValues(initialValues);
			}

			try {
				// 数据库不容许空数据项,并返回新建数据项的ID（rowID）
				database.beginTransaction();
				// insert returns -1 on failure, so only a positive row id, e.g. 12, builds the URI
				// .../logos/12 and notifies its observers; otherwise the method falls through to
				// return null.
				long newItemId = database.insert("logos",
						nullColumnHack, initialValues);
				database.setTransactionSuccessful();
				// 如果新建数据项存在
				if (newItemId > 0) {
					Uri newItemUri = ContentUris.withAppendedId(CONTENT_URI,
							newItemId);
					getContext().getContentResolver().notifyChange(newItemUri,
							null);

					return newItemUri;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				try {
					database.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("logos");

		// An unmatched URI is not rejected here; it queries the whole table just as code 1 does.
		switch (URI_MATCHER.match(uri)) {
			case 2:
				// 根据Uri中包含的_id值查询指定数据项
				builder.appendWhere("_id" + "="
						+ uri.getPathSegments().get(1));
				break;
			case 1:
				break;
		}

		if (TextUtils.isEmpty(sortOrder)) {
			sortOrder = "_id";// 按ID排序
		}

		// The builder joins the appended _id clause and the caller's selection with AND.
		Cursor cursor = builder.query(database, projection, selection,
				selectionArgs, null, null, sortOrder);
		// 获取ContentResolver，并让Cursor监听Uri
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		String where;

		switch (URI_MATCHER.match(uri)) {
		case 1:
			// If update throws, count stays 0 and the transaction ends unmarked, so it rolls back;
			// the exception is not passed on.
			database.beginTransaction();
			try {
				count = database.update("logos", values,
						selection, selectionArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					database.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;
		case 2:
			// 获取数据项的ID
			String segment = uri.getPathSegments().get(1);
			database.beginTransaction();
			try {
				where = "_id"
						+ "="
						+ segment
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection
								+ ")" : "");
				count = database.update("logos", values, where,
						selectionArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					database.endTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			break;
		default:
			// 不支持的Uri
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// 通知监听器，数据已改变
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}
}
