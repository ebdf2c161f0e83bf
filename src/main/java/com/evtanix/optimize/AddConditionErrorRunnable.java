/*
 * Posted for reply codes -5, -7, -8 and -9, it shows the server's message as a
 * four-second-argument toast on the page.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

class AddConditionErrorRunnable implements Runnable {
	final AddConditionReceiver owner;
	final String message;

	AddConditionErrorRunnable(AddConditionReceiver owner, String msg) {
		this.owner = owner;
		this.message = msg;
	}
	@Override
	public void run() {
		// A null message and an empty message both fall back to the fixed resource notice, so a
		// toast is shown either way.
		if (message != null && !"".equals(message)){
			CustomToast.makeText(owner.condition.getContext(), message, 4000, 0, 120).show();
		} else {
			CustomToast.makeText(owner.condition.getContext(), owner.condition.getResources().getString(R.string.price_warning_notice9), 4000,
					0, 120).show();
		}
	}
}
