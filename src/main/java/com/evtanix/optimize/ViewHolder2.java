/*
 * Caches one list row's views so getView can rebind recycled rows without lookups.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	final StockListAdapter adapter;
	TextView codeView, nameView, pinyinView, tipView;
	ImageView flagView;

	ViewHolder2(StockListAdapter adapter) {
		this.adapter = adapter;
	}
}
