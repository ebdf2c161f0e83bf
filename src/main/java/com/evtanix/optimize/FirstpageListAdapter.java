/*
 * Feeds the DYHZJGLFirstpage list from FirstpageItem rows, which setItems replaces as a whole.
 * Items of type 0 are drawn as title labels and reported as disabled. Items of any other type are
 * drawn as menu entries and can be clicked. getView inflates a fresh view on every call and
 * ignores convertView. The only public constructor takes an AdapterMarker that it does not use.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.dyh.DYHZJGLFirstpage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class FirstpageListAdapter extends BaseAdapter {

	/**
	 * Raw list of FirstpageItem; it becomes null after setItems(null), so every reader has to
	 * allow for that.
	 */
	private ArrayList items = new ArrayList();
	final DYHZJGLFirstpage firstpage;
	/**
	 * Private so that callers go through the AdapterMarker constructor.
	 */
	private FirstpageListAdapter(
			DYHZJGLFirstpage dyhzjglFirstpage) {
		this.firstpage = dyhzjglFirstpage;
	}

	public FirstpageListAdapter(DYHZJGLFirstpage dyhzjglFirstpage, AdapterMarker marker) {
		this(dyhzjglFirstpage);
	}
	
	/**
	 * A null array leaves items null and calls notifyDataSetChanged, so the list then shows
	 * no rows.
	 */
	public void setItems(FirstpageItem[] fpItems) {
		// Copies the array into a new list, so assigning array slots afterwards does not change
		// the adapter.
		if (fpItems != null) {
			ArrayList tmpl = new ArrayList();
			for (int i = 0; i < fpItems.length; i++) {
				tmpl.add(fpItems[i]);
			}
			this.items = tmpl;
			notifyDataSetChanged();
		} else {
			this.items = null;
			notifyDataSetChanged();
		}
	}
	
	 public int getCount() {
		 return this.items == null? 0 : this.items.size();
	 }

	 public Object getItem(int position) {
		 return this.items == null? null : this.items.get(position); 
	 }
	 
	 public long getItemId(int position) {
		 return position;
	 }
	 
	/**
	 * Reads the list directly, so it needs a non-null list and a position below getCount.
	 */
	public boolean isEnabled(int position) {
		FirstpageItem item = (FirstpageItem) this.items.get(position);
		return (item.type != 0); 
	}
	 
	 public View getView(int position, View convertView, ViewGroup parent) {
		 FirstpageItem item = (FirstpageItem) this.items.get(position);
		 // Type 0 uses the title layout and tags the view with its position as a string; other
		 // types use the menu item layout with no tag.
		 if (item.type == 0) {
			 LinearLayout view = (LinearLayout)LayoutInflater.from(firstpage.getContext()).inflate(R.layout.view_teji_title_label, null);
			 TextView titleView = (TextView) view.findViewById(R.id.teji_title_label);
			 titleView.setText(item.text);
			 view.setTag("" + position);
			 return view;
		 } else {
			 LinearLayout view = (LinearLayout)LayoutInflater.from(firstpage.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
			 TextView nameView = (TextView) view.findViewById(R.id.kfsjj_menu_name);
			 nameView.setText(item.text);
			 
			 return view;
		 }
	 }
}
