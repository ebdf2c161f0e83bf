/*
 * Renders rows of a TableData2 model, set through setModel, into list items with three cells: a
 * name, a price coloured by the model, and a third value with its own sign view. getView maps each
 * list position to a model row and reads cells by fixed column ids. It falls back to the loading
 * text or "--" when there is no model or the row is outside 0..rowCount-1. In column mode the
 * third cell follows the column that BankuaiGGTable reports as current. The item background is
 * chosen from the third value, and clicks on it go to the table.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiGGTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class BankuaiTableAdapter extends BaseAdapter {

	/**
	 * When false, the third cell always shows column 34818; when true it follows the table's
	 * current column.
	 */
	public boolean columnMode = false;

	private TableData2 model;

	final BankuaiGGTable table;

	/**
	 * Price text colour used when no model row backs the position; opaque white in ARGB.
	 */
	int defaultColor = 0xffffffff;

	String emptyText = "--";

	String loadingText;

	/**
	 * Layout inflated for new rows; every view getView looks up in it is null-checked, so a layout
	 * may leave some out.
	 */
	int itemLayout = R.layout.view_simple_table_item; // 默认的列表项布局

	public BankuaiTableAdapter(BankuaiGGTable bankuaiGGTable) {
		this.table = bankuaiGGTable;
		this.loadingText = table.getResources().getString(R.string.list_loading);
	}

	/**
	 * Uses model.sortColumn when it is positive, else model.rowCount, and 0 without a model; e.g.
	 * sortColumn 0 with rowCount 12 gives 12 rows.
	 */
	public int getCount() {
		int count = 0;
		if (model != null) {
			count = model.sortColumn;
			if (count <= 0) {
				count = model.rowCount;
			}
		}
		return count;
	}

	public Object getItem(int p) {
		return null;
	}

	public long getItemId(int p) {
		return p;
	}

	public View getView(int p, View c, ViewGroup parent) {
		String text;
		String switchText;
		String signText = "";
		int itemBackgroundId = 0;
		int originalPosition = p;

		// A positive sortOrder shifts positions down; with sortOrder 3, list position 3 reads
		// model row 0, and positions 0..2 fall below the row range and show placeholders.
		if (model != null) {
			if (model.sortOrder > 0) {
				originalPosition -= model.sortOrder;
			}
		} else
			originalPosition = 0;

		// Reuses the recycled view when given, so every cell below must be set on every call to
		// clear stale text.
		if (c == null) {
			LayoutInflater inflater = LayoutInflater.from(table.getContext());
			c = inflater.inflate(itemLayout, null);
		}

		// 名称
		TextView name = (TextView) c.findViewById(R.id.view_simple_table_item_name);
		text = loadingText;
		if (model != null 
				&& originalPosition >= 0 
				&& originalPosition < model.rowCount) {
			text = model.getCellText(originalPosition, 55);
			// A missing name or the "--" placeholder is shown as the loading text instead.
			if (text == null || text.equals("--")) {
				text = loadingText;
			}
		}
		if (text != null) {
			// Spaces are removed from whatever text ends up here, the loading text included.
			text = text.replaceAll(" ", "");
		}
		if (name != null) {
			name.setText(text);
		}

		// 价格
		TextView price = (TextView) c.findViewById(R.id.view_simple_table_item_price);
		int color = defaultColor;
		if (model != null
				&& originalPosition >= 0
				&& originalPosition < model.rowCount) {
			// The model colour is used only for a valid row; otherwise defaultColor stays.
			color = model.getCellColor(originalPosition, 10);
		}
		text = emptyText;
		if (model != null && originalPosition >= 0 && originalPosition < model.rowCount) {
			text = model.getCellText(originalPosition, 10);
		}
		if (price != null) {
			price.setTextColor(color);
			price.setText(text);
		}

		// 涨跌幅或所选列
		StringBuffer ret = new StringBuffer();
		// colId stays 0 when there is no valid row, and 0 is not a price column, so the background
		// then falls to the normal drawable.
		int colId = 0;
		switchText = null;
		View itemBackground = c
				.findViewById(R.id.view_simple_table_item_background);

		if (model != null
				&& originalPosition >= 0
				&& originalPosition < model.rowCount) {
			if (columnMode != true) {
				text = model.getCellText(originalPosition, 34818);
				// The sign part returned by splitSign goes to the sign view, and the remainder
				// left in ret becomes the third cell's text.
				signText = StringUtils.splitSign(text, ret);
				switchText = ret.toString();
				colId = 34818;
			} else {
				int currentColId = BankuaiGGTable.getCurrentColumnId(table);

				// Current columns 34818 and 10 are both read from model column 34387 instead of
				// through the column id map.
				if (isSpecialColumn(currentColId)) {
					text = model.getCellText(originalPosition, 34387);
					colId = 34387;
				} else {
					text = model.getCellText(
						originalPosition,
						BankuaiGGTable.getColumnIdMap(table).get(BankuaiGGTable.getCurrentColumnId(table)));
					colId = BankuaiGGTable.getColumnIdMap(table).get(
							BankuaiGGTable.getCurrentColumnId(table));
				}

				// Price columns show their sign in the separate sign view; other columns have one
				// leading sign dropped and an empty sign view.
				if (isPriceColumn(colId)) // 当是价格时加符号
				{
					signText = StringUtils.splitSign(text, ret);
				} else {
					ret = stripSign(text);
					signText = "";
				}

				switchText = ret.toString();
			}
		}

		TextView switchView = (TextView) c
				.findViewById(R.id.view_simple_table_item_switch0);
		// No valid row leaves switchText null, so "--" is shown.
		if (switchText == null) {
			switchText = emptyText;
		}
		if (switchView != null) {
			switchView.setText(switchText);
		}

		TextView signView = (TextView) c
				.findViewById(R.id.view_simple_table_item_sign0);
		if (signText == null) {
			signText = "";
		}
		if (signView != null) {
			signView.setText(signText);
		}

		if (itemBackground != null) {
			// The raw cell text decides the colour; e.g. in default mode "+1.23%" parses to 1.23
			// and gives the raise background, while an invalid row passes colId 0 and "--" and
			// gets the normal one.
			itemBackgroundId = getBackgroundFor(colId, text);
			itemBackground.setBackgroundDrawable(table.getContext()
					.getResources().getDrawable(itemBackgroundId));
			itemBackground.setOnClickListener(table);
		}

		// When StringUtils.shouldUseItemBackground() is true, the whole row also gets gg_item_bg.
		if (StringUtils.shouldUseItemBackground()) {
			c.setBackgroundResource(R.drawable.gg_item_bg);
		}

		return c;
	}

	public TableData2 getModel() {
		return model;
	}

	public void setModel(TableData2 model) {
		this.model = model;
	}

	/**
	 * Only price columns are coloured by value; every other column gets the normal background.
	 */
	public int getBackgroundFor(int colId, String value) {
		if (isPriceColumn(colId)) {
			return getBackgroundForValue(value);
		} else {
			return R.drawable.data_normal_bac;
		}
	}

	/**
	 * Drops a trailing percent sign, parses a float and returns raise, fall or normal, with a dead
	 * band of ±0.0000001 around zero; e.g. "-0.50%" becomes -0.5 and gives the fall drawable,
	 * while null or non-numeric text such as "--" lands in the catch and gives the normal
	 * drawable.
	 */
	public int getBackgroundForValue(String v) {
		int redId = R.drawable.data_raise_unsign_bac;
		int blueId = R.drawable.data_fall_unsign_bac;
		int neutralId = R.drawable.data_normal_bac;
		float value = 0f;

		try {
			if (v != null && v.endsWith("%")) {
				v = v.split("%")[0];
			}
			value = Float.parseFloat(v);

			if (value > 0.0000001f) {
				return redId;
			} else if (value < -0.0000001f) {
				return blueId;
			} else {
				return neutralId;
			}
		} catch (Throwable ex) {

		}

		return neutralId;
	}

	/**
	 * Drops a single leading + or -, e.g. "-2.10" becomes "2.10"; null gives an empty buffer.
	 */
	private StringBuffer stripSign(String str) {
		StringBuffer ret = new StringBuffer();
		ret.setLength(0);
		if (str == null)
			return ret;
		try {
			if (str.startsWith("+") || str.startsWith("-"))
				ret.append(str.substring(1));
			else
				ret.append(str);
		} catch (Throwable ex) {
			ret.setLength(0);
			ret.append(str);
		}
		return ret;
	}

	/**
	 * Fixed set of column ids whose values keep their sign in the sign view and get a raise or
	 * fall background.
	 */
	public boolean isPriceColumn(int id) {
		return id == 48 || id == 49 || id == 34311 || id == 34818
				|| id == 34821 || id == 34387 || id == 34313 || id == 34370
				|| id == 34371 || id == 34372 || id == 3240 || id == 3241
				|| id == 3243 || id == 3244 || id == 34379 || id == 34376
				|| id == 550043 || id == 3252;
	}

	/**
	 * Current columns that getView reads from model column 34387 instead of the id map.
	 */
	private boolean isSpecialColumn(int id) {
		return id == 34818 || id == 10;
	}
}
