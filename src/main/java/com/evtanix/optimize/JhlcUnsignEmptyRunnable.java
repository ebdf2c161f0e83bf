/*
 * Runnable that toasts the page's no-records string, using the page as its Context; it must run on
 * a thread with a Looper, as Toast requires.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * No signed contract to cancel.
 */
public class JhlcUnsignEmptyRunnable implements Runnable {
	final JhlcContractUnsign page;

	public JhlcUnsignEmptyRunnable(JhlcContractUnsign page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return), 4000).show();
	}
}
