/*
 * Adapter for the HK-connect query list of an HKStockListPage. It holds one column-name array and
 * a table of string rows, and setTable replaces both together. Each record is drawn as two
 * multi-line text views, names on the left and values on the right. Line i on each side belongs to
 * the same column.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 港股通查询列表的行：一条记录一行，左边各列名称，右边对应的值，一列一行文字。
 */
public class HKStockListAdapter extends BaseAdapter {

	final HKStockListPage owner;
	private String[] columnNames = new String[0];
	private String[][] rows = new String[0][];

	public HKStockListAdapter(HKStockListPage owner) {
		this.owner = owner;
	}

	/** 换成新的表；由 NotifyListAdapterTask 在界面线程通知列表 */
	public void setTable(String[] columnNames, String[][] rows) {
		this.columnNames = columnNames == null ? new String[0] : columnNames;
		// Only columnNames falls back to an empty array. rows must be non-null, because getCount
		// and getItem read it directly.
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.length;
	}

	@Override
	public Object getItem(int position) {
		return rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(owner.getContext()).inflate(R.layout.view_list_item_left_right, null);
		}
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		String[] row = rows[position];
		// Only columns present in both arrays are shown: a row of 4 values with 3 names gives 3
		// lines.
		for (int i = 0; i < row.length && i < columnNames.length; i++) {
			if (i > 0) {
				names.append('\n');
				values.append('\n');
			}
			names.append(columnNames[i]);
			// A null cell becomes an empty line, so the left and right texts stay line-aligned.
			values.append(row[i] == null ? "" : row[i]);
		}
		((TextView) view.findViewById(R.id.item_textview_left)).setText(names);
		((TextView) view.findViewById(R.id.item_textview_right)).setText(values);
		return view;
	}
}
