/*
 * Backs a list with an array of TitleItem. setItems swaps the array, getItemId returns each item's
 * id, and getView writes the item's title into the row's name text view.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.DzhtFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 功能入口列表，每行一个入口名称。
 */
public class TitleAdapter extends BaseAdapter {
	final DzhtFirstPage page;
	/**
	 * Starts as an empty array, so getCount returns 0 before setItems is first called.
	 */
	private TitleItem[] items = new TitleItem[0];

	public TitleAdapter(DzhtFirstPage page, TitleItem unused) {
		this.page = page;
	}

	public void setItems(TitleItem[] items) {
		// A null array is ignored: the previous items stay and no refresh is sent.
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return items[position].id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a missing row is inflated, with attachToRoot
		// false because the list attaches it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.kfsjj_menu_name)).setText(items[position].title);
		return convertView;
	}
}
