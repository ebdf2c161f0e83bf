/*
 * Runnable that shows the price_warning_notice7 string as a custom toast. It takes the same steps
 * as NoticeSevenToast.run, applying setDuration(1500) before show.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DelayedNoticeSevenToast implements Runnable {
	final PrewraningSelectType owner;

	public DelayedNoticeSevenToast(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	@Override
	public void run() {
		String notice7 = owner.getResources().getString(R.string.price_warning_notice7);
		CustomToast toast = CustomToast.makeText(owner.getContext(), notice7, 4000, 0);
		toast.setDuration(1500);
		toast.show();
	}
}
