package com.evtanix.optimize;

import java.util.Hashtable;

/**
 * Table reply ("tb"): column ids and names, per column the row texts and colours, and table-level
 * extra values by id (34056 = total rows, 34055 = first row of this reply). Filled by ResponseParser.
 */
public class QueryResponse extends ResponseBase {
	// 请求分页时为true(推送包为false)
	protected boolean packed;
	protected int rows;
	// 总记录数(34056)
	protected int limit;
	// 本页首行位置(34055)
	protected int offset;
	protected String[] columnNames;
	protected int[] columnIndexes;
	// 列id -> String[] 行文本
	protected Hashtable primaryValues;
	// 列id -> int[] 行颜色
	protected Hashtable secondaryValues;
	// 附加数据id -> Integer/String
	public Hashtable extData;
	// 附加数据id -> Integer 类型
	protected Hashtable extTypes;
	public int pageRowCount;
	public int startRow;

	public QueryResponse(final boolean packed) {
		super();
		this.packed = packed;
		primaryValues = new Hashtable();
		secondaryValues = new Hashtable();
		extData = new Hashtable();
		extTypes = new Hashtable();
	}

	public int getRowCount() {
		return rows;
	}

	public int getColumnCount() {
		return columnIndexes == null ? 0 : columnIndexes.length;
	}

	/**
	 * The total the server reports (extra 34056); the row count when it sent none.
	 */
	public int getTotalCount() {
		return extTypes.containsKey(34056) ? limit : rows;
	}

	public int getPageStart() {
		return offset;
	}

	public int[] getColumnIds() {
		return columnIndexes;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public String[] getColumnData(final int id) {
		return (String[]) primaryValues.get(id);
	}

	public int[] getColumnColors(final int id) {
		return (int[]) secondaryValues.get(id);
	}

	public Object getExtraData(final int id) {
		return extData.get(id);
	}

	/**
	 * Type bits of an extra value; (type & 0x7000) == 0x2000 marks an Integer. 0 when absent.
	 */
	public int getExtraType(final int id) {
		Object type = extTypes.get(id);
		return type == null ? 0 : ((Integer) type).intValue();
	}

	void setTable(final int rows, final int[] ids, final String[] names) {
		this.rows = rows;
		this.pageRowCount = rows;
		this.columnIndexes = ids;
		this.columnNames = names;
	}

	void putColumn(final int id, final String[] texts, final int[] colors) {
		primaryValues.put(id, texts);
		secondaryValues.put(id, colors);
	}

	void putExtra(final int id, final int type, final Object value) {
		extTypes.put(id, type);
		if (value != null) {
			extData.put(id, value);
		}
		if ((type & 0x7000) == 0x2000 && value instanceof Integer) {
			if (id == 34056) {
				limit = ((Integer) value).intValue();
			} else if (id == 34055) {
				offset = ((Integer) value).intValue();
				startRow = offset;
			}
		}
	}
}
