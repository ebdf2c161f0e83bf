/*
 * Writes list[position] into the spinner_view TextView of the given selector layout and stores
 * position as the page's selected index, touching views, so it runs on the UI thread.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Shows the chosen product in the product selector of the contract cancel page.
 */
public class JhlcUnsignSpinnerRunnable implements Runnable {
	final JhlcContractUnsign page;
	final String[] list;
	final RelativeLayout item;
	final int position;

	public JhlcUnsignSpinnerRunnable(JhlcContractUnsign page, String[] list, RelativeLayout item, int position) {
		this.page = page;
		this.list = list;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run() {
		// An out-of-range position, e.g. -1 or list.length, changes nothing, so the shown text and
		// the stored index stay in step.
		if (position >= 0 && position < list.length) {
			((TextView) item.findViewById(R.id.spinner_view)).setText(list[position]);
			JhlcContractUnsign.setSelectedIndex(page, position);
		}
	}
}
