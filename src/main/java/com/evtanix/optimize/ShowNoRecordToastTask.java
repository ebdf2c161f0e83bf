/*
 * Runnable that toasts the no_record_return string; the text is looked up in the page's own
 * resources, and the toast is shown with the page's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowNoRecordToastTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowNoRecordToastTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(
				page.getContext(),
				page.getResources().getString(
						R.string.no_record_return), 4000)
				.show();
	}

}
