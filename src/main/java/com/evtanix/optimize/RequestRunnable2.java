package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Tells the user to log in first; the page then asks for the login page.
 */
public class RequestRunnable2 implements Runnable {
	final XinSBYXDCX page;

	public RequestRunnable2(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void run() {
		CustomToast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.login_first),
				4000, 1).show();
	}
}
