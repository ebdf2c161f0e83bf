/*
 * Item click listener for list pages whose handler body is empty, so tapping a row has no effect.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.ListBase;

public class ListBaseItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ListBase listBase;
	public ListBaseItemClickListener(ListBase listBase) {
		this.listBase = listBase;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
