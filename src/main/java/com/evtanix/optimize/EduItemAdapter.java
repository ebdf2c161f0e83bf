/*
 * Backs a list on HKStockEduQueryPage with EduItem rows. setItems replaces the whole row list and
 * notifies the list; getView inflates a left/right row, puts the item text on the left and stores
 * the right text view in the page's map under the item's key, so the page can fill values in
 * later. Rows whose key is 0 are disabled.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class EduItemAdapter extends BaseAdapter {
	
	private ArrayList items = new ArrayList();
	
	final HKStockEduQueryPage owner;

	private EduItemAdapter(
			HKStockEduQueryPage hkStockEduQueryPage) {
		owner = hkStockEduQueryPage;
	}
	
	public EduItemAdapter(
			HKStockEduQueryPage hkStockEduQueryPage,
			ConstructorMarkerTwo constructorMarkerTwo) {
		this(hkStockEduQueryPage);
	}
	
	/**
	 * A null array leaves the current rows untouched, while an empty array clears them.
	 */
	public void setItems(EduItem[] eduItems) {
		if (eduItems != null) {
			ArrayList itemList = new ArrayList();
			for (int i = 0; i < eduItems.length; i++) {
				itemList.add(eduItems[i]);
			}
			items = itemList;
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
		EduItem eduItem = (EduItem) items.get(position);
		return eduItem.key != 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EduItem item = (EduItem) items.get(position);
		
		// convertView is never reused: each call inflates a new row, and the map entry for this
		// key is put again with the newest right-hand view.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				owner.getContext()).inflate(
				R.layout.view_list_item_left_right, null);
		TextView label = (TextView) layout
				.findViewById(R.id.item_textview_left);
		TextView value = (TextView) layout
				.findViewById(R.id.item_textview_right);
		
		label.setText(item.text);
		
		HKStockEduQueryPage.getRightViews(owner).put(item.key, value);
		
		layout.setTag(position + "");
		
		return layout;
	}
}
