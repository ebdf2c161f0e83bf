/*
 * Toasts the login-first message on the page, the same text FundMessageHandler shows for message
 * code 3; run it on the main thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowLoginFirstTask2 implements Runnable{

	final KFSJJkh page;

	public ShowLoginFirstTask2(KFSJJkh page){
		this.page = page;
	}
	
	@Override
	public void run() {
		CustomToast.makeText(page.getContext()
				, page.getContext().getResources().getString(R.string.login_first)
				, 4000, 1)
		.show();
	}
}
