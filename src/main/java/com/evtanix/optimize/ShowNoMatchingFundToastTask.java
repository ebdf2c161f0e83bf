/*
 * Runnable that shows a fixed Chinese toast saying no fund matched the query conditions, in the
 * KFSJJKeRenGouJJ page's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class ShowNoMatchingFundToastTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowNoMatchingFundToastTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), "没有查询到符合条件的基金", 3000)
				.show();
	}
}
