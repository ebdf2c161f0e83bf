/*
 * Refreshes the withdrawal list and shows the status view, putting the record's content into the
 * status text.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.WithDrawalsCommon;

public class WithDrawalsUpdateRunnable implements Runnable {

	final WithDrawalsCommon common;
	final DataRecord item;
	
	public WithDrawalsUpdateRunnable(WithDrawalsCommon common, DataRecord item) {
		this.common = common;
		this.item = item;
	}
	
	public void run() {
		WithDrawalsCommon.getAdapter(common).notifyDataSetChanged();
		WithDrawalsCommon.getStatusView(common).setVisibility(View.VISIBLE);
		// Null or empty content leaves the earlier status text in place, though the view is still
		// made visible.
		if (item.getContent() != null && !"".equals(item.getContent())) {
			// 去掉末尾一个字符后显示
			WithDrawalsCommon.getStatusView(common).setText(item.getContent().substring(0, item.getContent().length()-1));
		}
	}

}
