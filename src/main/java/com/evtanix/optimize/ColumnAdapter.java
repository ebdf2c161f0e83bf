/*
 * Adapter for a list of news columns: each add or clear notifies the list view, and getView builds
 * a row of a weighted name text and a right-aligned today count, reusing recycled rows.
 */
package com.evtanix.optimize;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsColumn;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯栏目列表的适配器：每行左边栏目名称，右边当日更新数。
 */
public class ColumnAdapter extends BaseAdapter {
	private final NewsColumn newsColumn;
	private final List<ColumnItem> items = new ArrayList<ColumnItem>();

	public ColumnAdapter(NewsColumn newsColumn) {
		this.newsColumn = newsColumn;
	}

	public void clearItems() {
		// Notifies right away so the list empties at once.
		items.clear();
		notifyDataSetChanged();
	}

	public void addItem(ColumnItem item) {
		// Each add notifies separately, so adding n items redraws n times.
		items.add(item);
		notifyDataSetChanged();
	}

	public ColumnItem getColumnItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// A new row is built only without a recycled view; a recycled one must be a row from this
		// adapter, with the name at child 0 and the count at child 1.
		if (row == null) {
			row = new LinearLayout(newsColumn.getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			// 12 dp converted to pixels; at density 2.0 the padding is 24 px.
			int pad = (int) (12 * newsColumn.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(newsColumn.getContext());
			// Zero width with weight 1 gives the name all the width the count does not need.
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView today = new TextView(newsColumn.getContext());
			today.setGravity(Gravity.RIGHT);
			row.addView(today, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ColumnItem item = items.get(position);
		TextView name = (TextView) row.getChildAt(0);
		TextView today = (TextView) row.getChildAt(1);
		name.setText(item.getName());
		// Colors are read on every bind so recycled rows follow the current theme.
		name.setTextColor(ThemeManager.getColorValue(newsColumn.getContext(), R.color.text_dark_color));
		// A null count writes an empty string, clearing text left from a recycled row.
		today.setText(item.getToday() == null ? "" : item.getToday());
		today.setTextColor(ThemeManager.getColorValue(newsColumn.getContext(), R.color.text_light_color));
		return row;
	}
}
