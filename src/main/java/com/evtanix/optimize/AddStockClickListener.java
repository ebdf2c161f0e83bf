/*
 * Handles a tap on a row's favourites icon by passing the tagged code to the adapter's duplicate
 * check, then showing the added icon and detaching itself.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ImageView;

class AddStockClickListener implements View.OnClickListener {
	final StockListAdapter adapter;

	AddStockClickListener(StockListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null) return;
		adapter.warnDuplicate((String)view.getTag());
		
		if (view instanceof ImageView) {
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(adapter.addedIcon);
			view.setOnClickListener(null);
		}
	}
}
