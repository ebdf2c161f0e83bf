/*
 * Lazily created singleton that maps stock codes to name and market rows from the hx_stocklist
 * table. On creation it loads rows for the codes from AppContext.getFavoriteNames in one IN query.
 * A later lookup that misses runs a single-row query and stores what it finds. clear drops the
 * map, and the next lookup or evict starts an empty one without reloading the favourites.
 */
package com.evtanix.optimize;

import android.database.Cursor;

import java.util.Hashtable;

public class StockNameCache {

	private static StockNameCache instance = null;

	// 缓存
	private Hashtable cache = null;

	private StockNameCache() {
		load();
	}

	/**
	 * 加载缓存
	 */
	private void load() {
		Hashtable ht = new Hashtable();
		// 缓存指定代码的股票名称
		String[] codes = AppContext.getFavoriteNames();
		if (codes != null && codes.length > 0) {
			StringBuffer sql = new StringBuffer();
			sql.append("select code, name, market from hx_stocklist where code in (");
			// For example, codes A and B build the clause in ('A','B').
			for (int i = 0; i < codes.length; ++i) {
				if (i == codes.length - 1) {
					sql.append("'" + escapeSql(codes[i]) + "'");
					sql.append(")");
				} else {
					sql.append("'" + escapeSql(codes[i]) + "'");
					sql.append(",");
				}
			}
			Cursor cursor = null;
			try {
				cursor = AppContext.queryCursorByCode(sql.toString());
			} catch (Exception e) {
			}
			// A query that throws leaves cursor null, so the map starts empty.
			if (cursor != null) {
				StockInfo stockInfo;
				while (cursor.moveToNext()) {

					stockInfo = readRow(cursor);
					ht.put(stockInfo.code, stockInfo);
				}
				cursor.close();
			}
		}
		// The field is assigned only after the map is fully built.
		cache = ht;
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// For example, O'X becomes O''X, so the quote stays inside the SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 读取一行数据
	 */
	private StockInfo readRow(Cursor cursor) {

		// The column indexes follow the select order: code, name, market.
		StockInfo stockInfo = new StockInfo(this);
		stockInfo.name = cursor.getString(1);
		stockInfo.code = cursor.getString(0);
		stockInfo.market = cursor.getString(2);

		return stockInfo;
	}

	/**
	 * 查询一个股票
	 */
	private StockInfo queryStock(String code) {

		StockInfo stockInfo = null;
		Cursor cursor = null;
		try {
			String sql = "select code, name, market from hx_stocklist where code = '" + escapeSql(code) + "'";
			cursor = AppContext.queryCursorByCode(sql);
			// Only the first matching row is used.
			if (cursor != null && cursor.moveToNext()) {
				stockInfo = readRow(cursor);
			}
		} catch (Exception e) {
		} finally {
		    try {
                // The cursor is closed in finally, and any close error is ignored.
                if(cursor != null && (!cursor.isClosed()))  cursor.close();
            } catch (Exception e) {
            }
		}

		return stockInfo;
	}

	/**
	 * 根据股票代码获取股票名称
	 * 
	 * @param code 股票代码
	 * @return 股票名称
	 */
	public String getName(String code) {
		if (cache == null) {
			cache = new Hashtable();
		}
		String name = null;
		if (code == null || "".equals(code)) {
			return name;
		}
		// On a miss the row is cached under its own code. A code that is not found caches nothing,
		// so each repeat lookup queries the database again.
		StockInfo info = (StockInfo) cache.get(code);
		if (info != null) {
			name = info.name;
		} else {
			info = queryStock(code);
			if (info != null) {
				cache.put(info.code, info);
				name = info.name;
			}
		}
		return name;
	}

	/**
	 * 根据股票代码获取股票市场
	 * 
	 * @param code 股票代码
	 * @return 股票市场
	 */
	public String getMarket(String code) {
		if (cache == null) {
			cache = new Hashtable();
		}
		String market = null;
		if (code == null || "".equals(code)) {
			return market;
		}
		// The lookup works like getName but returns the market.
		StockInfo info = (StockInfo) cache.get(code);
		if (info != null) {
			market = info.market;
		} else {
			info = queryStock(code);
			if (info != null) {
				cache.put(info.code, info);
				market = info.market;
			}
		}
		return market;
	}

	/**
	 * 从缓存中删除数据
	 * 
	 * @param code 股票代码
	 */
	public void evict(String code) {
		if (cache == null) {
			cache = new Hashtable();
		}
		if (code == null || "".equals(code)) {
			return;
		}
		if (cache.containsKey(code)) {
			cache.remove(code);
		}
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		if (cache != null) {
			cache.clear();
			cache = null;
		}
	}

	/**
	 * 取单例
	 */
	public static synchronized StockNameCache getInstance() {
		// The first call runs load on the calling thread while holding the class lock.
		if (instance == null) {
			instance = new StockNameCache();
		}
		return instance;
	}
}
