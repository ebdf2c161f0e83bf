/*
 * Adapter for the host's function menu, backed by a list of MenuItemData. Items with id 0 are
 * section titles, drawn from a title layout and disabled for clicks, while other items render
 * through a ListMenuItem view. HostMenuItemClickListener reads items back through getItem by
 * position.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {

	final WeituoHost host;

	private ArrayList items = new ArrayList();

	private Context context;

	public MenuListAdapter(WeituoHost host, Context context) {
		this.host = host;
		this.context = context;
	}

	/**
	 * A null array is ignored and keeps the current items; otherwise a fresh list replaces the old
	 * one before the change notification.
	 */
	public void setItems(MenuItemData[] menuItemData) {
		if (menuItemData != null) {
			ArrayList tmpList = new ArrayList();
			for (int i = 0; i < menuItemData.length; i++) {
				tmpList.add(menuItemData[i]);
			}
			this.items = tmpList;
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
		return ((MenuItemData) items.get(position)).id == 0 ? false : true;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView2 = null;
		MenuItemData item = (MenuItemData) items.get(position);
		if (item.id == 0) {
			// Title rows always inflate a new view, so their recycled convertView is never reused.
			convertView2 = LayoutInflater.from(host.getContext()).inflate(R.layout.view_teji_title_label, null);
			LinearLayout layout = (LinearLayout) convertView2;
			TextView label = (TextView) layout.findViewById(R.id.teji_title_label);
			label.setText(item.title);
			convertView2.setTag("" + position);
		} else {
			ListMenuItem view = null;
			LayoutInflater.from(context);
			// A recycled view that is not a ListMenuItem, such as a title row, is replaced by a
			// fresh inflation rather than cast.
			if (convertView == null)
				convertView2 = view = (ListMenuItem) LayoutInflater.from(context).inflate(R.layout.view_list_menu_item,
						null);
			else if (convertView instanceof ListMenuItem)
				convertView2 = view = (ListMenuItem) convertView;
			else
				convertView2 = view = (ListMenuItem) LayoutInflater.from(context).inflate(
						R.layout.view_list_menu_item, null);

			view.setTag("" + position);
			view.setValue((MenuItemData) items.get(position));

		}

		return convertView2;
	}
}
