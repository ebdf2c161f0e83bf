/*
 * Feeds the rows of a StockTableData to a list in CapitalStockListTable. Each row view caches its
 * eight text cells in a holder. bindRow maps a row's columns to those cells by comparing each
 * column id with fixed entries of CapitalStockListTable.getColumnIds(). One color, chosen from the
 * column whose id is entry 8, is applied to the whole row, and setData swaps the data and asks the
 * list to redraw.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.CapitalStockListTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CapitalStockAdapter extends BaseAdapter {

	final CapitalStockListTable table;
	/**
	 * A null value, or one whose ids or texts is null, counts as empty: getCount gives zero and
	 * getItem gives null.
	 */
	private StockTableData data;

	public CapitalStockAdapter(CapitalStockListTable capitalStockListTable, StockTableData stockTableData) {
		table=capitalStockListTable;
		this.data=stockTableData;
	}

	@Override
	public int getCount() {
		if (data != null) {
			if ((data.ids == null) || (data.texts == null)) {
				return  0;
			}
			// The row count comes from texts; ids is shared by all rows, one id per column.
			return data.texts.length;
		}
		return 0;
	}

	@Override
		public Object getItem(int position) {
		if (data != null) {
			if ((data.ids == null) || (data.texts == null)) {
				return null;
			}
			return data.texts[position];
			}
		return null;
	}

	@Override
		public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null only when there is no data, the same case in which getCount reports zero
		// rows.
		View view = null;
		if (data != null) {
			if ((data.ids == null) || (data.texts == null)) {
				return view;
			}
			RowViewHolder rowViewHolder;
			// A new row inflates the layout and stores its eight cells in a holder set as the view
			// tag; a recycled view gets its holder back from that tag instead of searching again.
			if (convertView == null) {
				rowViewHolder = new RowViewHolder();
				view = LayoutInflater.from(table.getContext()).inflate(R.layout.view_chicang_stock_list_item, null);
				rowViewHolder.cell1 = (TextView) view.findViewById(R.id.result0);
				rowViewHolder.cell2 = (TextView) view.findViewById(R.id.result1);
				rowViewHolder.cell3 = (TextView) view.findViewById(R.id.result2);
				rowViewHolder.cell4 = (TextView) view.findViewById(R.id.result3);
				rowViewHolder.cell5 = (TextView) view.findViewById(R.id.result4);
				rowViewHolder.cell6 = (TextView) view.findViewById(R.id.result5);
				rowViewHolder.cell7 = (TextView) view.findViewById(R.id.result6);
				rowViewHolder.cell8 = (TextView) view.findViewById(R.id.result7);
				view.setTag(rowViewHolder);
			} else {
				view = convertView;
				rowViewHolder = (RowViewHolder) view.getTag();
			}
			bindRow(rowViewHolder, data.ids, data.texts[position], data.colors[position]);
			return view;
		}
		return  view;
	}

	/**
	 * The three arrays are parallel, so index i of each refers to the same column of one row.
	 */
	private void bindRow(RowViewHolder rowViewHolder, int[] iArr, String[] strArr, int[] mExtras) {
		// Red is the default and is kept when no column matches entry 8 of the column ids.
		int refColor=ThemeManager.getColorValue(table.getContext(), R.color.new_red);
		// the whole row takes its color from the column at index 8: blue when that value is green, else red
		for (int i = 0; i < iArr.length; i++) {
			if (iArr[i] == CapitalStockListTable.getColumnIds()[8]) {
				// The stored color value is first turned into a display color so that it can be
				// compared with the theme's green.
				int ref = StringUtils.getColor(mExtras[i], table.getContext());
				if(ThemeManager.getColorValue(table.getContext(), R.color.new_green)==ref){
					refColor=ThemeManager.getColorValue(table.getContext(), R.color.new_blue);
				}else{
					refColor=ThemeManager.getColorValue(table.getContext(), R.color.new_red);
				}
				break;
				}
		}
		
		// Column id entries 0, 8, 1, 2, 7, 10, 6 and 4 fill cell1 to cell8 in that order, and ids
		// that match none of them are skipped. A null or empty value shows as --. Example: if the
		// column at index 3 has entry 8's id, texts[3] goes to cell2.
		for (int i = 0; i < iArr.length; i++) {
			String str = strArr[i];
			if (iArr[i] == CapitalStockListTable.getColumnIds()[0]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell1.setText("--");
				} else {
					rowViewHolder.cell1.setText(strArr[i]);
				}
				rowViewHolder.cell1.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[8]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell2.setText("--");
				} else {
					rowViewHolder.cell2.setText(strArr[i]);
				}
				rowViewHolder.cell2.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[1]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell3.setText("--");
				} else {
					rowViewHolder.cell3.setText(strArr[i]);
				}
				rowViewHolder.cell3.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[2]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell4.setText("--");
				} else {
					rowViewHolder.cell4.setText(strArr[i]);
				}
				rowViewHolder.cell4.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[7]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell5.setText("--");
				} else {
					rowViewHolder.cell5.setText(strArr[i]);
				}
				rowViewHolder.cell5.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[10]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell6.setText("--");
				} else {
					rowViewHolder.cell6.setText(strArr[i]);
				}
				rowViewHolder.cell6.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[6]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell7.setText("--");
				} else {
					rowViewHolder.cell7.setText(strArr[i]);
				}
				rowViewHolder.cell7.setTextColor(refColor);
			} else if (iArr[i] == CapitalStockListTable.getColumnIds()[4]) {
				if (str == null || "".equals(str)) {
					rowViewHolder.cell8.setText("--");
				} else {
					rowViewHolder.cell8.setText(strArr[i]);
				}
				rowViewHolder.cell8.setTextColor(refColor);
			}
		}
	}

	/**
	 * Replaces the data and notifies the list, so getCount and getView are queried again; passing
	 * null empties the list.
	 */
	public void setData(StockTableData stockTableData) {
		this.data = stockTableData;
		notifyDataSetChanged();
	}
}
