/*
 * Feeds a list view with rows from a BankuaiTableModel, one item layout per row showing a name, a
 * price and a switchable rate column. setData swaps the model in and clearData drops it. With no
 * model, getCount reports zero rows. getView maps each view position to a model row and fills each
 * text view from it. When the row lies outside the model, it falls back to the loading text or
 * emptyText. useSecondary chooses whether the rate column shows field 34313 or the table's switch
 * field.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiDdeTable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 板块DDE表格适配器
 * 
 *
 */
public class BankuaiDdeTableAdapter extends BaseAdapter {

	/**
	 * 板块DDE表格
	 */
	final BankuaiDdeTable table;

	/**
	 * 是否显示表格的切换字段
	 */
	public boolean useSecondary = false;

	/**
	 * 默认颜色
	 */
	int defaultColor = 0xffffffff;

	/**
	 * 数据为空时显示的字符串
	 */
	String emptyText = "--";

	/**
	 * 列表项布局资源ID
	 */
	int itemLayout = R.layout.view_simple_table_item;

	/**
	 * loading提示字符串
	 */
	String loadingText;

	/**
	 * 数据模型
	 */
	private BankuaiTableModel data;

	/**
	 * 构造方法
	 * 
	 * @param table
	 */
	public BankuaiDdeTableAdapter(BankuaiDdeTable table) {
		this.table = table;

		// Read once at construction, from the table's resources.
		loadingText = table.getResources().getString(R.string.list_loading);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (data != null) {
			// A positive startRow takes the place of rowCount as the count. For example, startRow
			// 20 with rowCount 50 reports 20 rows, while startRow 0 reports all 50.
			count = data.startRow > 0 ? data.startRow : data.rowCount;
		}
		return count;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * 检查是否是特殊字段
	 * 
	 * @param fieldId
	 * @return
	 */
	private boolean isSpecialField(int fieldId) {
		// These two ids are never read directly; getView shows field 34821 in their place.
		return fieldId == 34818
				|| fieldId == 10;
	}

	@SuppressWarnings("null")
	@Override
	public View getView(int viewIndex, View convertView, ViewGroup parent) {
		int index = 0;
		if (data != null) {
			int row = viewIndex;
			// A positive startColumn shifts the position back. With startColumn 3, position 5
			// reads model row 2, and positions 0 to 2 give negative rows that take the fallback
			// texts below.
			if (data.startColumn > 0) {
				row = row - data.startColumn;
			}
			index = row;
		} else {
			index = 0;
		}
		View v = convertView;
		// Reuses the recycled item view when the list passes one, and inflates the layout only
		// otherwise.
		if (v == null) {
			v = View.inflate(table.getContext(), itemLayout, null);
		}

		// 名称
		TextView tv = (TextView) v.findViewById(R.id.view_simple_table_item_name);
		String name = loadingText;
		if (data != null && index >= 0 && index < data.rowCount) {
			String str = data.getText(index, 55);
			// A "--" value from the model keeps the loading text in place of the name.
			if (!str.equals("--")) {
				name = str;
			}
		}
		// Every space is removed, so "A B" shows as "AB"; the guard skips this when the loading
		// text itself is null.
		name = (name != null) ? name.replaceAll(" ", "") : name;
		tv.setText(name);

		// 价格
		tv = (TextView) v.findViewById(R.id.view_simple_table_item_price);
		int priceColor = defaultColor;
		if (data != null && index >= 0 && index < data.rowCount) {
			priceColor = data.getColor(index, 34385);
		}
		tv.setTextColor(priceColor);

		String priceText = emptyText;
		if (data != null && index >= 0 && index < data.rowCount) {
			priceText = data.getText(index, 34385);
		}
		tv.setText(priceText);

		TextView rateText0 = null;

		// 取消颜色块默认背景
		View rateContainer = v
				.findViewById(R.id.view_simple_table_item_background);
		// Removes the container's background every time a row is bound, recycled or new.
		rateContainer.setBackgroundDrawable(null);

		// 涨跌
		int rateType = 0;
		String rate0 = null;
		if (data != null && index >= 0 && index < data.rowCount) {
			if (!useSecondary) {
				rate0 = data.getText(index, 34313);
				rateType = 34313;
			} else {
				// When the switch field is one of the special ids, field 34821 supplies both the
				// text and the color.
				if (isSpecialField(BankuaiDdeTable.getSwitchFieldId(table))) {
					rate0 = data.getText(index, 34821);
					rateType = 34821;
				} else {
					rate0 = data.getText(index, BankuaiDdeTable.getSwitchFieldId(table));
					rateType = BankuaiDdeTable.getSwitchFieldId(table);
				}
			}
		}
		rateText0 = (TextView) v.findViewById(R.id.view_simple_table_item_switch0);
		// rate0 stays null when the row is out of range, so the rate shows emptyText in the
		// default color.
		if (rate0 == null) {
			rate0 = emptyText;
			rateText0.setTextColor(defaultColor);
		} else {
			rateText0.setTextColor(data.getColor(index, rateType));
		}
		rateText0.setText(rate0);

		// The sign view shows no text but takes the same color as the rate.
		tv = (TextView) v.findViewById(R.id.view_simple_table_item_sign0);
		tv.setTextColor(data.getColor(index, rateType));
		tv.setText("");

		return v;
	}

	/**
	 * 获取数据模型
	 * 
	 * @return
	 */
	public BankuaiTableModel getData() {
		return data;
	}

	/**
	 * 设置数据模型
	 * 
	 * @param data
	 */
	public void setData(BankuaiTableModel data) {
		this.data = data;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// After this, getCount returns zero until setData is called again.
		data = null;
	}

}
