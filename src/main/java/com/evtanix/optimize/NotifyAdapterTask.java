/*
 * Runnable that tells the KFSJJKeRenGouJJ page's list adapter its data changed; if the page has no
 * adapter yet, it does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class NotifyAdapterTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public NotifyAdapterTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
