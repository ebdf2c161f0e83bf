/*
 * Runnable that reads the price_warning_notice9 string and shows it as a custom toast in the
 * owner's context, without the setDuration call the notice-7 toasts make.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoticeNineToast implements Runnable {
	final PrewraningSelectType owner;

	public NoticeNineToast(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	@Override
	public void run() {
		String notice9 = owner.getResources().getString(R.string.price_warning_notice9);
		CustomToast.makeText(owner.getContext(), notice9, 4000, 0).show();
	}
}
