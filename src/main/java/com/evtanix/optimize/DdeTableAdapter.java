/*
 * Feeds a GGDdeTable list in which each row shows a name, a coloured price and a third value split
 * into sign and digits, over a background tinted by that value's sign. Rows come from the
 * DdeTableData given to setData. Its startOffset shifts list positions onto data rows, and its
 * fixedCount can fix the row count. Which field feeds the third column depends on fullMode and on
 * the owner's selectedFieldId. isSignedField decides both whether the sign is split off and
 * whether getSignBackground colours the row. Rows outside the loaded range show the loading text
 * and the placeholder.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.GGDdeTable;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DdeTableAdapter extends BaseAdapter {
	
	/**
	 * Null until setData is called; every read below checks it, and a null set gives zero rows.
	 */
	private DdeTableData data;
	
	/**
	 * When false the third column always shows field 0x8609; when true it follows the owner's
	 * selected field.
	 */
	public boolean fullMode = true;
	
	int defaultColor = 0xFFFFFFFF;
	
	/**
	 * Placeholder shown in the price and third columns for rows that have no data.
	 */
	String emptyText = "--";
	
	int itemLayout = R.layout.view_simple_table_item;
	
	/**
	 * Read once from resources in the constructor; shown as the name of unloaded rows or rows
	 * whose name is '--'.
	 */
	String loadingText;
	
	final GGDdeTable owner;
	
	public DdeTableAdapter(GGDdeTable owner) {
		this.owner = owner;
		this.loadingText = owner.getResources().getString(R.string.list_loading);
	}
	
	public DdeTableData getData() {
		return data;
	}

	public void setData(DdeTableData data) {
		this.data = data;
	}
	
	/**
	 * A positive fixedCount wins over rowCount, so the list can be longer than the loaded rows:
	 * fixedCount 50 with rowCount 20 gives 50 rows, 30 of them shown as loading. A zero or
	 * negative fixedCount falls back to rowCount.
	 */
	@Override
	public int getCount() {
		
		int rowCount = 0;
		
		if (data != null) {
			rowCount = data.fixedCount;
			if (rowCount <= 0) {
				rowCount = data.rowCount;
			}
		}
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Maps the list position to a data row. With startOffset 10, position 12 reads row 2,
		// while positions 0 to 9 give negative offsets that the range checks below render as
		// loading rows.
		int offset = 0;
		if (data != null) {
			offset = (data.startOffset > 0) ? position - data.startOffset : position;
		} else {
			offset = 0;
		}
		
		// A recycled row view is reused when the list passes one, so every text, colour and
		// background below must be set on each call to overwrite the previous row's content.
		if (convertView == null) {
			convertView = View.inflate(owner.getContext(), itemLayout, null);
		}
		
		TextView nameView = (TextView)convertView.findViewById(R.id.view_simple_table_item_name);
		String value = loadingText;
		
		//股票名称
		if ((data != null) && (offset >= 0) && (offset < data.rowCount)) {
			value = data.getValue(offset, 0x37);
			// getValue answers '--' for an unknown row or field, so a missing name shows the
			// loading text instead of the dash.
			if (value.equals("--")) {
				value = loadingText;
			}
		}
		
		if (value != null) {
			value = value.replaceAll(" ","");
		}
		
		nameView.setText(value);
		
		TextView priceView = (TextView)convertView.findViewById(R.id.view_simple_table_item_price);
		value = emptyText;
		int color = defaultColor;
		
		//最新价
		if ((data != null) && (offset >= 0) && (offset < data.rowCount)) {
			value = data.getValue(offset, 0x0A);
			// getColor ORs full alpha onto the stored colour, so the price text is always opaque.
			color = data.getColor(offset, 0x0A);
		}
		
		priceView.setTextColor(color);
		priceView.setText(value);
		
		value = "";
		String value_1 = null, value_2 = null;
		int fid = 0;
		View background = convertView.findViewById(R.id.view_simple_table_item_background);
		// splitSign returns the text for the sign view and fills this buffer with the text for the
		// value view; in full mode an unsigned field replaces the buffer with stripSign's result.
		StringBuffer buff = new StringBuffer();
		
		if ((data != null) && (offset >= 0) && (offset < data.rowCount)) {
			// Compact mode always shows field 0x8609 with its sign split off.
			if (!fullMode) {
				value_1 = data.getValue(offset, 0x8609);
				value = StringUtils.splitSign(value_1, buff);
				value_2 = buff.toString();
				fid = 0x8609;
			} else {
				// Selecting field 0x8609 or 0x0A shows field 0x8642 in their place.
				if (isPercentField(owner.selectedFieldId)) {
					value_1 = data.getValue(offset, 0x8642);
					fid = 0x8642;
				} else {
					value_1 = data.getValue(offset, owner.selectedFieldId);
					fid = owner.selectedFieldId;
				}
			
				// Signed fields put their sign in the sign view; other fields show their value
				// with one leading + or - removed, and the sign view stays empty.
				if (isSignedField(fid)) {
					value = StringUtils.splitSign(value_1, buff);
				} else {
					buff = stripSign(value_1);
					value = ""; 
				}
				value_2 = buff.toString();
			}
		}

		TextView switchText = (TextView)convertView.findViewById(R.id.view_simple_table_item_switch0);
		// A row outside the data range leaves value_2 null, so it shows the placeholder; value
		// likewise falls back to empty text.
		value_2 = (value_2 == null) ? emptyText : value_2;
		switchText.setText(value_2);
		
		TextView signText = (TextView)convertView.findViewById(R.id.view_simple_table_item_sign0);
		value = (value == null) ? "" : value;
		signText.setText(value);
		
		// fid stays 0 for rows outside the data range, and isSignedField rejects 0, so those rows
		// get the normal background.
		int back = getBackgroundResource(fid, value_1);
		background.setBackgroundDrawable(owner.getContext().getResources().getDrawable(back));
		// Every row background forwards its clicks to the owning table.
		background.setOnClickListener(owner);
		
		return convertView;
	}
	
	/**
	 * Only fields accepted by isSignedField are tinted by sign; all other fields keep the normal
	 * background.
	 */
	public int getBackgroundResource(int fid, String value) {
		
		int backId = R.drawable.data_normal_bac;
		
		if (isSignedField(fid)) {
			backId = getSignBackground(value);
		}
		
		return backId;
		
	}
	
	/**
	 * Cuts a trailing '%' and parses the rest as a float. '+1.25%' becomes 1.25 and picks the rise
	 * background, and '-0.5' picks the fall one. Values within 1e-7 of zero, null and unparsable
	 * text keep the normal background, because any exception is swallowed.
	 */
	public int getSignBackground(String value) {
		
		int backId = R.drawable.data_normal_bac;
		float digit;
		try{
			if (value != null && value.endsWith("%")) {
				String[] digitS = value.split("%");
				value = digitS[0];
			}
			digit = Float.parseFloat(value);
			if (digit > 1e-07F) {
				backId = R.drawable.data_raise_unsign_bac;
			} else if (digit < -1e-07F) {
				backId = R.drawable.data_fall_unsign_bac;
			}
		} catch (Throwable e) {
	
		}
		
		return backId;
	}
	
	/**
	 * Removes one leading '+' or '-' and returns the rest in a new buffer; null yields an empty
	 * buffer.
	 */
	private StringBuffer stripSign(String value) {
		
		StringBuffer buff = new StringBuffer();
		buff.setLength(0);
		
		try {
			if (value != null) {
				if (value.startsWith("+") || value.startsWith("-")) {
					buff.append(value.substring(1));
				} else {
					buff.append(value);
				}
			}
		} catch (Throwable e) {
			buff.setLength(0);
			buff.append(value);
		}
		
		return buff;
		
	}
	
	/**
	 * Fixed set of field ids treated as signed. It controls both the sign split in getView and the
	 * sign-coloured background.
	 */
	public boolean isSignedField(int fid) {
		
		if ((fid == 0x30) || (fid == 0x31) || (fid == 0x8607) || (fid == 0x8802) || (fid == 0x8805)
				|| (fid == 0x8653) || (fid == 0x8609) || (fid == 0x8642) || (fid == 0x8643) || (fid == 0x8644)
				|| (fid == 0xCA8) || (fid == 0xCA9) || (fid == 0xCAB) || (fid == 0xCAC) || (fid == 0x864B)
				|| (fid == 0x8648) || (fid == 0x8649B) || (fid == 0xCB4)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * True only for ids 0x8609 and 0x0A; getView uses it to swap those selections for field
	 * 0x8642.
	 */
	private boolean isPercentField(int fid) {
		
		if ((fid == 0x8609) || (fid == 0x0A)) {
			return true;
		}
		
		return false;
	}
}
