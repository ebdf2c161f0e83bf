/*
 * Adapter that shows an ArrayList of SelfcodeItem rows, each drawn by a SelfstockSettingItemView.
 * The list is shared: setItems replaces it, moveItem and removeItem edit it in place, and
 * SelfcodeTopClickListener rewrites it through the package-visible field; each of these then calls
 * notifyDataSetChanged so the list view redraws.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.android.component.SelfstockSettingItemView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class SelfcodeAdapter extends BaseAdapter {

	final SelfcodeSetting setting;
	/**
	 * Null until setItems is called; getCount reports 0 for null, so the list view asks for no
	 * rows before then.
	 */
	ArrayList items;

	public SelfcodeAdapter(SelfcodeSetting setting) {
		this.setting = setting;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public ArrayList getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports this same constant id.
		return 2130903887L;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		System.out.println("position:" + position);
		// A view is inflated only when none is recycled; both branches then rebind the tag and
		// model, so a reused view shows the item at its new position.
		if (view == null) {
			view = LayoutInflater.from(setting.getContext()).inflate(
					R.layout.view_selfstock_setting, null);
			SelfstockSettingItemView item = (SelfstockSettingItemView) view;
			// The tag holds the position as a decimal string, e.g. "3".
			item.setTag("" + position);
			item.setEqModel((SelfcodeItem) items.get(position));
		} else {
			SelfstockSettingItemView item = (SelfstockSettingItemView) view;
			item.setTag("" + position);
			item.setEqModel((SelfcodeItem) items.get(position));
		}
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.layout_selfcode_totop);
		// Fresh listeners are set on each bind so the captured position always matches the row the
		// view now shows.
		layout.setOnClickListener(new SelfcodeTopClickListener(this, position));
		LinearLayout name_layout = (LinearLayout) view.findViewById(R.id.selfcode_name_layout);
		name_layout.setOnClickListener(new SelfcodeNameClickListener(this));
		return view;
	}

	/**
	 * Removes the item at old and inserts it at now in the shortened list, whichever way it moves;
	 * e.g. [A,B,C,D] with moveItem(1,3) removes B to get [A,C,D], then inserts at 3, giving
	 * [A,C,D,B].
	 */
	public void moveItem(int old, int now) {
		if (old < now) {
			items.add(now, items.remove(old));
		} else {
			items.add(now, items.remove(old));
		}
		notifyDataSetChanged();
	}

	public void removeItem(int location) {
		items.remove(location);
		notifyDataSetChanged();
	}

}
