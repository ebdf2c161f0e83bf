/*
 * Backs a menu list on a RzrqFirstPage with MenuItem3 entries. setItems copies an array into a new
 * list and redraws. Entries of type 0 render as disabled title labels, and every other type
 * renders as a selectable menu row.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	
	final RzrqFirstPage page;
	/**
	 * Starts empty, so the adapter reports zero rows until setItems is called.
	 */
	private ArrayList items;

	private MenuAdapter(RzrqFirstPage firstPage) {
		items=new ArrayList();
		page=firstPage;
	}
	
	public MenuAdapter(RzrqFirstPage firstPage, FirstPageDismissListener2 firstPageDismissListener2) {
		this(firstPage);
	}

	public void setItems(MenuItem3[] menuItems) {
		// A null array keeps the current items and skips the notify.
		if (menuItems != null) {
			ArrayList items = new ArrayList();
			for (int i = 0; i < menuItems.length; i++) {
				items.add(menuItems[i]);
			}
			this.items = items;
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
		// Title rows (type 0) report as disabled, so the list does not treat them as clickable.
		return ((MenuItem3)items.get(position)).type != 0;
	}

	/**
	 * Ignores convertView and inflates a new view on every call, with the layout chosen by type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem3 item = (MenuItem3) items.get(position);
		LinearLayout view;
		// type 0 marks a section title, other types are menu entries
		if(item.type==0){
			view=(LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
			((TextView) view.findViewById(R.id.teji_title_label)).setText(item.name);
			view.setTag(position+"");
		}else{
			view=(LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
			((TextView) view.findViewById(R.id.kfsjj_menu_name)).setText(item.name);
		}
		return view;
	}
}
