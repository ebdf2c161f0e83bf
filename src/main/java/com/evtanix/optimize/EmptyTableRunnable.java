package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.zheshang.MicroloanDrwt;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * The micro-loan orders query returned no row.
 */
public class EmptyTableRunnable implements Runnable {
	final MicroloanDrwt page;

	public EmptyTableRunnable(MicroloanDrwt page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), page.getResources().getString(R.string.no_record_return), 4000).show();
	}
}
