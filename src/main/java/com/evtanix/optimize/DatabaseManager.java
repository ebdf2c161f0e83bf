/*
 * Wraps the SQLite handle held by DatabaseHelper with table-specific reads and writes for the
 * stock list, search log, news log and version row. Each call fetches the handle again through
 * db(). Cursors opened in getState and getRecordCount are closed here, while cursors returned by
 * the query methods belong to the caller, who can release them with closeCursor. Only insert runs
 * inside a transaction.
 */
package com.evtanix.optimize;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库(hexin.db)的读写，表由 DatabaseHelper 打开和检查：
 * <ul>
 * <li>hx_stocklist(_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order)：股票码表，搜索用</li>
 * <li>hx_searchlog(_id, code, time)：搜索记录，新的在前</li>
 * <li>hx_newslog(_id, newsid, type, time, state)：资讯已读记录，state 2 为已读</li>
 * <li>hx_version(_id, version, name, state)：码表版本和用户当前行情状态，只有一行</li>
 * </ul>
 * 调用方自己拼好的 SQL(queryByCode)原样执行，其余 SQL 都用参数传值。
 */
public class DatabaseManager {

	private static final String STOCK_TABLE = "hx_stocklist";
	private static final String SEARCH_TABLE = "hx_searchlog";
	private static final String NEWS_TABLE = "hx_newslog";
	private static final String VERSION_TABLE = "hx_version";

	/** 码表行首列的操作标记：+ 增加或更新，- 删除 */
	private static final String OP_ADD = "+";
	private static final String OP_DELETE = "-";

	private final DatabaseHelper helper;

	public DatabaseManager(DatabaseHelper helper) {
		this.helper = helper;
	}

	/**
	 * 打开数据库，返回 DatabaseHelper.open2 的结果(0 表齐全，1 已从 assets 恢复)
	 */
	public int open() {
		return helper.open2();
	}

	public int close() {
		return helper.close();
	}

	/**
	 * Null and already-closed cursors are ignored, so callers can pass a cursor without checking
	 * its state first.
	 */
	public static void closeCursor(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}

	private SQLiteDatabase db() {
		return helper.getDatabase();
	}

	/**
	 * 用户当前行情状态(hx_version 里记的 state)，没有记录时为 0
	 */
	public int getState() {
		Cursor c = db().query(VERSION_TABLE, new String[] { "state" }, null, null, null, null, null, "1");
		try {
			// LIMIT 1 reads a single row, and an empty table yields 0 instead of failing.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			closeCursor(c);
		}
	}

	/**
	 * 把一批码表行写入 hx_stocklist。
	 * @param version 码表新版本，0 表示版本不变
	 * @param name 版本所属的码表名，版本为 0 时不用
	 * @param projection 列名，第 0 列是操作标记(+ / -)，其余是 hx_stocklist 的列
	 * @param stocks 行数据，和 projection 按位置对应
	 * @param state 用户当前行情状态，写回 hx_version
	 */
	public void insert(long version, String name, String[] projection, String[][] stocks, int state) {
		SQLiteDatabase db = db();
		// All row changes and the version update commit together. If anything throws,
		// endTransaction runs without setTransactionSuccessful and the whole batch rolls back.
		db.beginTransaction();
		try {
			if (stocks != null) {
				for (String[] row : stocks) {
					// Rows shorter than two cells carry no code to act on and are skipped. Rows
					// whose first cell is neither + nor - are also ignored.
					if (row == null || row.length < 2) {
						continue;
					}
					if (OP_DELETE.equals(row[0])) {
						db.delete(STOCK_TABLE, "code=?", new String[] { row[1] });
					} else if (OP_ADD.equals(row[0])) {
						ContentValues values = new ContentValues();
						// Column 0 is the marker, so copying starts at 1 and stops at the shorter
						// of projection and row. For example, projection {op, code, name} with row
						// {+, A1, N} gives code=A1 and name=N.
						for (int j = 1; j < projection.length && j < row.length; j++) {
							values.put(projection[j], row[j]);
						}
						String code = values.getAsString("code");
						// This is an upsert: the existing row is updated by code, and a new row is
						// inserted only when no row matched.
						if (db.update(STOCK_TABLE, values, "code=?", new String[] { code }) == 0) {
							db.insert(STOCK_TABLE, null, values);
						}
					}
				}
			}
			ContentValues v = new ContentValues();
			v.put("state", state);
			// With version 0 only state is written, so the stored version and name stay as they
			// were.
			if (version != 0) {
				v.put("version", version);
				v.put("name", name);
			}
			// With no where clause, the update touches every row of hx_version. The insert creates
			// the single row when the table is empty.
			if (db.update(VERSION_TABLE, v, null, null) == 0) {
				db.insert(VERSION_TABLE, null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新已有股票的名称、市场、拼音和市场排序
	 */
	public void updateStock(String code, String name, String market, String pinyin, int marketOrder) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("market", market);
		values.put("pinyin", pinyin);
		values.put("market_order", marketOrder);
		db().update(STOCK_TABLE, values, "code=?", new String[] { code });
	}

	/**
	 * 搜索记录，新的在前，最多 count 条；列依次为 _id, code, name, pinyin
	 */
	public Cursor queryByPage(int count) {
		return querySearchLog(count);
	}

	/**
	 * 同 queryByPage：搜索记录，新的在前，最多 count 条
	 */
	public Cursor queryByState(int count) {
		return querySearchLog(count);
	}

	private Cursor querySearchLog(int count) {
		// The left join keeps log entries whose code is no longer in the stock list, with null
		// name and pinyin. Grouping by l._id keeps one row per log entry, ordered newest first and
		// limited to count.
		return db().query(SEARCH_TABLE + " l left join " + STOCK_TABLE + " s on s.code = l.code",
				new String[] { "l._id", "l.code", "s.name", "s.pinyin" }, null, null, "l._id", null,
				"l.time DESC", String.valueOf(count));
	}

	/**
	 * 执行调用方拼好的查询语句
	 */
	public Cursor queryByCode(String sql) {
		return helper.query2(sql);
	}

	/**
	 * 保存一条搜索记录：先删掉该代码的旧记录，再以当前时间重新记入，重复搜索不会存两条
	 */
	public void delete(String code) {
		SQLiteDatabase db = db();
		// Deleting first means a repeated code keeps a single entry, and the fresh time moves it
		// to the top of querySearchLog's newest-first order.
		db.delete(SEARCH_TABLE, "code=?", new String[] { code });
		ContentValues values = new ContentValues();
		values.put("code", code);
		values.put("time", System.currentTimeMillis());
		db.insert(SEARCH_TABLE, null, values);
	}

	/**
	 * 记下资讯的状态和时间(2 为已读)。
	 * @param replace true 时覆盖已有记录，false 时已有记录不动
	 */
	public void updateTimestamp(int newsId, String type, long time, int state, boolean replace) {
		SQLiteDatabase db = db();
		String[] args = { String.valueOf(newsId), type };
		// The skip test reads the stored state, so with replace false an existing row whose state
		// is 0 is treated as absent and rewritten.
		if (!replace && getRecordCount(newsId, type) != 0) {
			return;
		}
		// Deleting before inserting replaces any earlier row for the same news id and type instead
		// of adding a second one.
		db.delete(NEWS_TABLE, "newsid=? and type=?", args);
		ContentValues values = new ContentValues();
		values.put("newsid", newsId);
		values.put("type", type);
		values.put("time", time);
		values.put("state", state);
		db.insert(NEWS_TABLE, null, values);
	}

	/**
	 * 资讯记录的状态：没有记录为 0，已读为 2
	 */
	public int getRecordCount(int newsId, String type) {
		Cursor c = db().query(NEWS_TABLE, new String[] { "state" }, "newsid=? and type=?",
				new String[] { String.valueOf(newsId), type }, null, null, null, "1");
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			closeCursor(c);
		}
	}
}
