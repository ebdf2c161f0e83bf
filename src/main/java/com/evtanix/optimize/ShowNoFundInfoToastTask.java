/*
 * Runnable that shows a fixed Chinese toast saying no fund product information exists, in the
 * KFSJJKeRenGouJJ page's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class ShowNoFundInfoToastTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowNoFundInfoToastTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), "无基金产品信息", 3000).show();
	}

}
