/*
 * Keeps two parallel lists, codes and names, where index i of each describes one stock. Both are
 * written to a private preferences file as comma-joined strings after every change, and the
 * constructor reads them back. Changes run under the object's lock, then listeners are called
 * outside it on a snapshot: saveRows calls syncSelfStockSuccess, while update and delete call
 * selfStockChange with true or false.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 用户自选股：按顺序保存股票代码和名称(存在 SharedPreferences 里)，
 * 增删或与服务器同步后通知 SelfStockListener。
 */
public class UserStore {

	private static final String SP_NAME = "_sp_selfcode";
	private static final String KEY_CODES = "codes";
	private static final String KEY_NAMES = "names";
	private static final String SEPARATOR = ",";

	private final SharedPreferences prefs;
	private final ArrayList<String> codes = new ArrayList<String>();
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<SelfStockListener> listeners = new ArrayList<SelfStockListener>();

	public UserStore(Context context) {
		prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		split(prefs.getString(KEY_CODES, ""), codes);
		split(prefs.getString(KEY_NAMES, ""), names);
		// 名称少于代码时补空，保持两个列表按位置对应
		while (names.size() < codes.size()) {
			names.add("");
		}
	}

	/**
	 * An empty stored string gives an empty list, not one blank entry. Limit -1 keeps trailing
	 * empty parts, so "a,," gives three entries.
	 */
	private static void split(String text, ArrayList<String> out) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String s : text.split(SEPARATOR, -1)) {
			out.add(s);
		}
	}

	/**
	 * The inverse of split: ["600000", "000001"] becomes "600000,000001", and an empty list
	 * becomes "".
	 */
	private static String join(ArrayList<String> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	private void save() {
		// Both keys go in one edit and commit writes synchronously, so codes and names are stored
		// together.
		prefs.edit().putString(KEY_CODES, join(codes)).putString(KEY_NAMES, join(names)).commit();
	}

	public synchronized boolean contains(String code) {
		return code != null && codes.contains(code);
	}

	/**
	 * 服务器同步下来的整张自选股表替换本地表
	 * @param stockCodes 股票代码
	 * @param stockNames 股票名称，和代码按位置对应
	 */
	public void saveRows(String[] stockCodes, String[] stockNames) {
		synchronized (this) {
			codes.clear();
			names.clear();
			if (stockCodes != null) {
				for (int i = 0; i < stockCodes.length; i++) {
					codes.add(stockCodes[i]);
					// Missing, short or null names are stored as "", so the two lists keep equal
					// length. Codes [a, b] with names [x] give names [x, ""].
					names.add(stockNames != null && i < stockNames.length && stockNames[i] != null ? stockNames[i] : "");
				}
			}
			// Saves even when stockCodes is null, which leaves the store empty.
			save();
		}
		// Listeners are told even when the new table equals the old one.
		for (SelfStockListener l : copyListeners()) {
			l.syncSelfStockSuccess();
		}
	}

	/**
	 * 自选股代码数组
	 */
	public synchronized String[] getNames() {
		// Builds a fresh array on each call, so callers may change it without touching the store.
		return codes.toArray(new String[codes.size()]);
	}

	/**
	 * 自选股代码列表(副本)
	 */
	public synchronized ArrayList getList() {
		return new ArrayList<String>(codes);
	}

	/**
	 * 加入一只自选股(已有则只更新名称)
	 */
	public void update(String code, String name) {
		// A null or empty code is ignored, with no save and no notification.
		if (code == null || code.length() == 0) {
			return;
		}
		synchronized (this) {
			// An existing code keeps its position and only its name changes, yet listeners are
			// still told it was added.
			int index = codes.indexOf(code);
			if (index >= 0) {
				names.set(index, name != null ? name : "");
			} else {
				codes.add(code);
				names.add(name != null ? name : "");
			}
			save();
		}
		notifyChange(true, code);
	}

	/**
	 * 删除一只自选股
	 */
	public void delete(String code) {
		synchronized (this) {
			int index = codes.indexOf(code);
			// An unknown code returns early, with no save and no notification.
			if (index < 0) {
				return;
			}
			codes.remove(index);
			// Removes at the same index from both lists so they stay aligned.
			names.remove(index);
			save();
		}
		notifyChange(false, code);
	}

	private void notifyChange(boolean isAdd, String code) {
		for (SelfStockListener l : copyListeners()) {
			l.selfStockChange(isAdd, code);
		}
	}

	private synchronized ArrayList<SelfStockListener> copyListeners() {
		return new ArrayList<SelfStockListener>(listeners);
	}

	public synchronized void addListener(SelfStockListener listener) {
		// Adding the same listener twice keeps a single entry.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(SelfStockListener listener) {
		listeners.remove(listener);
	}
}
