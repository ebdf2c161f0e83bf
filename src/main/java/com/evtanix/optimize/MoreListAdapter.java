/*
 * Shows the screen's menu items, one MoreListItem name per row, and reads the list through
 * GuoJinMore.getItems on every call. Each inflated row stores its name TextView as the tag, so
 * recycled rows are filled directly.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMore;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MoreListAdapter extends BaseAdapter {
	
	final GuoJinMore guoJinMore;

	private MoreListAdapter(GuoJinMore guojinmore) {
		this.guoJinMore = guojinmore;
	}
	/**
	 * The ConstructorTag argument only selects this public overload; it is not stored.
	 */
	public MoreListAdapter(GuoJinMore guojinmore, ConstructorTag tag) {
		this(guojinmore);
	}
	@Override
	public int getCount() {
		return GuoJinMore.getItems(guoJinMore) == null ? 0 : GuoJinMore.getItems(guoJinMore).size();
	}
	@Override
	public Object getItem(int pos) {
		return GuoJinMore.getItems(guoJinMore) == null ? null : GuoJinMore.getItems(guoJinMore).get(pos);
	}
	@Override
	public long getItemId(int pos) {
		return GuoJinMore.getItems(guoJinMore) == null ? 0L : pos;
	}
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// A null item list yields a null view.
		if (GuoJinMore.getItems(guoJinMore) == null) {
			return (View) null;
		} else {
			if (view == null) {
				view = (LinearLayout) LayoutInflater.from(guoJinMore.getContext()).inflate(R.layout.view_gj_more_list_item, (ViewGroup) null);
				TextView textview = (TextView) view.findViewById(R.id.name);
				view.setTag(textview);
			}
			TextView name = (TextView) view.getTag();
			// Entries must be MoreListItem instances; only the name is shown.
			String s = ((MoreListItem) GuoJinMore.getItems(guoJinMore).get(pos)).name;
			name.setText(s);
		}
		return view;
	}
}
