/*
 * Reads rows from the page's stock list on every call, so after the list changes only
 * notifyDataSetChanged is needed. Each row is a single text view whose text StockParser builds
 * from the item.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.zheshang.NewStockPrePublic;

/**
 * 今日公布的新股列表，每行名称、代码和发行价。
 */
public class PrePublicAdapter extends BaseAdapter {
	final NewStockPrePublic page;

	public PrePublicAdapter(NewStockPrePublic page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be shown before any data arrives. getItem
		// has no such guard.
		return NewStockPrePublic.getStocks(page) == null ? 0 : NewStockPrePublic.getStocks(page).size();
	}

	@Override
	public Object getItem(int position) {
		return NewStockPrePublic.getStocks(page).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled row. A recycled row is reused as it is and
			// only its text is replaced.
			convertView = LayoutInflater.from(page.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(StockParser.describe(getItem(position)));
		return convertView;
	}
}
