/*
 * Runnable that shows the price_warning_notice7 string as a custom toast, calling
 * setDuration(1500) on it before show. DelayedNoticeSevenToast.run takes the same steps.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoticeSevenToast implements Runnable {
	final PrewraningSelectType owner;

	public NoticeSevenToast(PrewraningSelectType prewraningSelectType) {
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
