/*
 * Shows a custom toast with the login_first string resource on the RzrqJcBdq page's context,
 * passing 4000 and 1 as its last arguments.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginFirstToastRunnable implements Runnable {
	
	final RzrqJcBdq page;

	public LoginFirstToastRunnable(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	@Override
		public void run() {
			CustomToast.makeText(page.getContext(), page.getContext().getResources()
					.getString(R.string.login_first), 4000, 1).show();
		}

}
