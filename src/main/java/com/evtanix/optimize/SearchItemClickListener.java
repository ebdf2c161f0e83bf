/*
 * Turns a tap on either list of the page into a search for that row's code, read from the adapter
 * behind the tapped list.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * A tap on a search log row or a suggestion: the code is logged and searched (message 2).
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final XinSBYXDCX page;

	public SearchItemClickListener(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String key;
		// Any parent other than the search log list is read as the suggestion list.
		if (parent == XinSBYXDCX.getSearchListView(page)) {
			// With no adapter there are no codes to read, so the tap is ignored.
			if (XinSBYXDCX.getSearchLogAdapter(page) == null) {
				return;
			}
			key = XinSBYXDCX.getSearchLogAdapter(page).getCode(position);
		} else {
			if (XinSBYXDCX.getSuggestAdapter(page) == null) {
				return;
			}
			key = XinSBYXDCX.getSuggestAdapter(page).getCode(position);
		}
		XinSBYXDCX.callSearch(page, key);
		XinSBYXDCX.callSearchWithType(page, key, 2);
	}
}
