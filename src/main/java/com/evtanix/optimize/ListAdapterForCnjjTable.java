/*
 * Draws each row of a BankuaiGGDDETable from a TableData snapshot: a name, a coloured price, and
 * one switchable value cell split into sign and digits over a background showing rise or fall. The
 * row count comes from totalCount, and positions are shifted by startOffset, so only rows inside
 * the loaded window show data; rows outside it show loading text or placeholders. The value column
 * follows the table's selected column unless formatting is off, and each row background forwards
 * clicks to the table.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiGGDDETable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ListAdapterForCnjjTable extends BaseAdapter {
	
	/**
	 * Loaded rows; while null, every row shows placeholders.
	 */
	private TableData data;
	
	/**
	 * When false, the value cell always shows column 34313 instead of the table's selected column.
	 */
	public boolean formatEnabled;
	
	final BankuaiGGDDETable table;
	
	/**
	 * Shown as the name while a row is not loaded or its name cell is "--".
	 */
	String loadingText;
	
	/**
	 * -1 is opaque white as an ARGB int, used for the price text of rows without data.
	 */
	int defaultColor;
	
	String emptyText;
	
	int itemLayoutId;
	
	public ListAdapterForCnjjTable(BankuaiGGDDETable table) {
		this.formatEnabled = true;
		this.defaultColor = -1;
		this.emptyText = "--";
		this.itemLayoutId = R.layout.view_simple_table_item;
		this.table = table;
		this.loadingText = this.table.getResources().getString(R.string.list_loading);
	}
	
	public TableData getData() {
		return this.data;
	}
	
	public void setData(final TableData data) {
		this.data = data;
	}
	
	/**
	 * Prefers totalCount so the list can scroll over rows not loaded yet; falls back to rowCount
	 * when totalCount is zero or negative, and gives 0 with no data.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (this.data != null) {
			count = this.data.totalCount;
			if (count <= 0) {
				count = this.data.rowCount;
			}
		}
		return count;
	}
	
	@Override
	public Object getItem(final int position) {
		return null;
	}
	
	@Override
	public long getItemId(final int position) {
		return 0L;
	}
	
	@Override
	public View getView(int position, final View convertView, final ViewGroup parent) {
		String value = null;
		View view;
		if (this.data != null) {
			// Turns a list position into a cells index: with startOffset 20, position 25 maps to
			// row 5 and position 15 to -5, which the range checks below treat as not loaded.
			if (this.data.startOffset > 0) {
				position -= this.data.startOffset;
			}
		} else {
			position = 0;
		}
		view = convertView;
		if (view == null) {
			view = View.inflate(this.table.getContext(), this.itemLayoutId, (ViewGroup)null);
		}
		final TextView nameView = (TextView)view.findViewById(R.id.view_simple_table_item_name);
		String name;
		// getCell also returns "--" for a column id it lacks, so a missing name column falls back
		// to the loading text too.
		if (this.data == null || position < 0 || position >= this.data.rowCount
				|| (name = this.data.getCell(position, 55)).equals("--")) {
			name = this.loadingText;
		}
		nameView.setText(name != null ? name.replaceAll(" ", "") : name);
		final TextView priceView = (TextView)view.findViewById(R.id.view_simple_table_item_price);
		// getCellColor forces full alpha, so the price colour is always opaque.
		priceView.setTextColor(this.data != null && position >= 0 && position < this.data.rowCount
				? this.data.getCellColor(position, 10) : this.defaultColor);
		final String defaultValue = this.emptyText;
		priceView.setText(this.data != null && position >= 0 && position < this.data.rowCount
				? this.data.getCell(position, 10) : defaultValue);
		String signText = "";
		final View backgroundView = view.findViewById(R.id.view_simple_table_item_background);
		StringBuffer signBuffer = new StringBuffer();
		int id;
		String valueText;
		if (this.data != null && position >= 0 && position < this.data.rowCount) {
			if (!this.formatEnabled) {
				value = this.data.getCell(position, 34313);
				signText = StringUtils.splitSign(value, signBuffer);
				valueText = signBuffer.toString();
				id = 34313;
			}
			else {
				// Columns 34818 and 10 are swapped for SIGN_STR_COLUMN_INTERVAL (34821) before the
				// cell is read.
				int column = BankuaiGGDDETable.getSelectedColumnId(this.table);
				if (isSpecialColumn(column)) {
					column = SIGN_STR_COLUMN_INTERVAL;
				}
				value = this.data.getCell(position, column);
				id = column;
				// Signed columns go through StringUtils.splitSign, whose returned text fills the
				// sign view; other columns drop one leading + or - and show no sign.
				if (isSignedColumn(id)) {
					signText = StringUtils.splitSign(value, signBuffer);
				} else {
					signBuffer = stripSign(value);
					signText = "";
				}
				valueText = signBuffer.toString();
			}
		} else {
			// Id 0 is not a signed column, so rows without data get the normal background.
			id = 0;
			valueText = null;
		}

		((TextView)view.findViewById(R.id.view_simple_table_item_switch0)).setText(valueText == null ? this.emptyText : valueText);
		((TextView)view.findViewById(R.id.view_simple_table_item_sign0)).setText(signText == null ? "" : signText);
		// The background is chosen from the raw cell value, so it follows the value's numeric sign
		// rather than the displayed digits.
		backgroundView.setBackgroundDrawable(this.table.getContext().getResources().getDrawable(getBackgroundRes(id, value)));

		// Clicks on any row go to the table itself, which must therefore implement
		// View.OnClickListener.
		backgroundView.setOnClickListener(this.table);
		return view;
	}
	/**
	 * Only signed columns get a rise or fall background; every other id gets the normal one.
	 */
	public int getBackgroundRes(int id, String sign) {
		int rid;
		if (isSignedColumn(id)) {
			rid = getChangeBackground(sign);
		}else {
			rid = R.drawable.data_normal_bac;
		}
		return rid;
	}

	/**
	 * Parses the value, dropping a trailing "%", and picks the rise background above 0.0000001,
	 * the fall background below -0.0000001, else normal; e.g. "1.25%" gives rise, while "0.00",
	 * "--" and null give normal, the last two because the parse error is caught.
	 */
	public int getChangeBackground(String value) {
		int background = R.drawable.data_normal_bac;
		try {
			float v;
			if(value != null && value.endsWith("%")){
				// split keeps the text before the first "%", so "-3.5%" parses as -3.5.
				String[] valuesplit = value.split("%");
				v = Float.parseFloat(valuesplit[0]);
			}else {
				v = Float.parseFloat(value);
			}

			if (v > 0.0000001f) {
				background = R.drawable.data_raise_unsign_bac;
			} else if (v < -0.0000001f) {
				background = R.drawable.data_fall_unsign_bac;
			}
		} catch (Throwable e) {
			//value有可能含有字符串，所以parse异常要捕捉处理
		}
		return background;
	}

	/**
	 * Returns the value without one leading "+" or "-", e.g. "-2.10" becomes "2.10"; null gives an
	 * empty buffer.
	 */
	private StringBuffer stripSign(String value) {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		if (value != null) {
			try {
				if (value.startsWith("+") || value.startsWith("-")) {
					sb.append(value.substring(1));
				} else {
					sb.append(value);
				}
			} catch (Throwable e) {
				sb.setLength(0);
				sb.append(value);
			}
		}
		return sb;
	}

	/**
	 * Column ids whose values carry a sign and drive the rise or fall background; a column missing
	 * here shows unsigned on the normal background.
	 */
	public boolean isSignedColumn(int id) {
		if (id == 48 || id == 49 || id == 34311 || id == 34818 || SIGN_STR_COLUMN_INTERVAL == id || id == 34387 || id == 34313
				|| id == 34370 || id == 34371 || id == 34372 || id == 3240 || id == 3241 || id == 3243 || id == 3244
				|| id == 34379 || id == 34376 || id == 550043 || id == 3252) {
			return true;
		}
		return false;
	}

	/**
	 * Read in place of columns 34818 and 10 when formatting is on; it is also in the signed list.
	 */
	private static final int SIGN_STR_COLUMN_INTERVAL = 34821;

	private boolean isSpecialColumn(int id) {
		return id == 34818 || id == 10;
	}
}
