/*
 * Runnable that shows a toast on the list page's context saying that there is no data list
 * information.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.ListBase;

public class ListBaseEmptyToast implements Runnable {
	final ListBase listBase;

	public ListBaseEmptyToast(ListBase listBase) {
		this.listBase = listBase;
	}

	@Override
	public void run() {
		Toast.makeText(listBase.getContext(), "没有数据列表信息", 4000).show();
	}
}
