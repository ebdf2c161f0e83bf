/*
 * Runnable that shows a toast on the micro-loan history page saying no record came back; it builds
 * the toast from the page's context and resources when run.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.zheshang.MicroLoanLswt;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * The micro-loan history query returned no row.
 */
public class LswtEmptyDataTask implements Runnable {
	final MicroLoanLswt page;

	public LswtEmptyDataTask(MicroLoanLswt page) {
		this.page = page;
	}

	@Override
	public void run() {
		// The text comes from the page's resources, so the toast follows the app's language
		// setting.
		Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return), 4000).show();
	}
}
