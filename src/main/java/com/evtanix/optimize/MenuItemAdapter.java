/*
 * Backs the menu list on hbjjFirstPage with MenuItem2 entries. setItems copies an array into a new
 * list and refreshes; getView picks a layout by type, inflating a title label for type 0 and a
 * menu row otherwise. isEnabled makes title rows unselectable, so only menu rows respond to taps.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hbjj.hbjjFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
	
	private ArrayList items = new ArrayList();
	
	final hbjjFirstPage owner;

	private MenuItemAdapter(hbjjFirstPage hbjjFirstPage) {
		owner = hbjjFirstPage;
	}
	
	public MenuItemAdapter(hbjjFirstPage hbjjFirstPage, ConstructorMarker2 constructorMarker2) {
		this(hbjjFirstPage);
	}

	/**
	 * A null array keeps the old entries; otherwise a fresh list replaces them, so later writes to
	 * the array do not reach the adapter.
	 */
	public void setItems(MenuItem2[] menuItems) {
		if (menuItems != null) {
			ArrayList tmpList = new ArrayList();
			for (int i = 0; i < menuItems.length; i++) {
				tmpList.add(menuItems[i]);
			}
			items = tmpList;
			notifyDataSetChanged();
		}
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
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		MenuItem2 menuItem = (MenuItem2) items.get(position);
		return menuItem.type != 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem2 item = (MenuItem2) items.get(position);
		LinearLayout layout;
		// convertView is ignored and a view is inflated on each call; for items [("A", 0), ("B",
		// 2)], position 0 becomes a title label and position 1 a menu row.
		if (item.type == 0) {
			layout = (LinearLayout) LayoutInflater.from(owner.getContext())
					.inflate(R.layout.view_teji_title_label, null);
			TextView textView = (TextView) layout
					.findViewById(R.id.teji_title_label);
			textView.setText(item.text);
			// Only title rows carry their position as a string tag; menu rows have none.
			layout.setTag(position + "");
		} else {
			layout = (LinearLayout) LayoutInflater.from(owner.getContext())
					.inflate(R.layout.view_kfsjj_firstpage_list_item, null);
			TextView textView = (TextView) layout
					.findViewById(R.id.kfsjj_menu_name);
			textView.setText(item.text);
		}
		return layout;
	}
}
