/*
 * Runnable that toasts the KFSJJKeRenGouJJ page's message, reading it when the task runs rather
 * than when it is created.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class ShowMessageToastTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowMessageToastTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), KFSJJKeRenGouJJ.getMessage(page),
				4000).show();
	}

}
