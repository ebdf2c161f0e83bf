/*
 * Runnable that shows the login_first string as a CustomToast on the KFSJJKeRenGouJJ page, with
 * the same duration and flag that PageMessageHandler2 uses for message 3.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowLoginFirstTask implements Runnable {

	final KFSJJKeRenGouJJ page;

	public ShowLoginFirstTask(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void run() {
		CustomToast.makeText(
				page.getContext(),
				page.getContext().getResources()
						.getString(R.string.login_first), 4000,
				1).show();
	}
}
