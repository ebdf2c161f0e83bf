/*
 * Adapts a list of MessageItem objects to rows that show a title and a display time, styled by
 * read state. setItems only swaps the list, so callers such as MessageCenterListTask call
 * notifyDataSetChanged next.
 */
package com.evtanix.optimize;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.MessageCenter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {
	final MessageCenter center;

	private ArrayList items = new ArrayList();

	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public MessageCenterAdapter(MessageCenter center) {
		super();
		this.center = center;

		LayoutInflater.from(center.getContext());
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns null when no list is set; a position outside the list throws from ArrayList.get.
	 */
	public MessageItem getNewsItem(int pos) {
		return items == null ? null : (MessageItem) this.items.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout container = null;

		if (convertView == null) {
			container = (LinearLayout) View.inflate(center.getContext(),
					R.layout.view_message_item, null);
			convertView = container;
		} else {
			container = (LinearLayout) convertView;
		}

		MessageItem mi = (MessageItem) items.get(position);

		TextView text0 = (TextView) container
				.findViewById(R.id.view_newsgroup_item_title);
		View background = container.findViewById(R.id.view_background);
		text0.setText(mi.getTitle());
		// Both branches set the typeface, text color and background, so a recycled row never
		// carries over the previous item's read styling. Unread rows get bold white text on a
		// translucent gray.
		if (mi.isRead()) {

			text0.setTypeface(Typeface.DEFAULT);
			text0.setTextColor(0xff808080);
			background.setBackgroundColor(0x00000000);

		} else {

			text0.setTypeface(Typeface.DEFAULT_BOLD);
			text0.setTextColor(0xffffffff);
			background.setBackgroundColor(0x55555555);

		}

		// view time
		text0 = (TextView) container.findViewById(R.id.view_newsgroup_item_source);
		text0.setText(MessageCenter.getRefreshShowTime(center.getContext(),
				mi.getDate()));
		return convertView;
	}

}
