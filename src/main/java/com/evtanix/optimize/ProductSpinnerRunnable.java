/*
 * When run, shows items[index] as the text of the spinner_view inside the given layout.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.jhlc.JhlcContractSign;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ProductSpinnerRunnable implements Runnable {
	final JhlcContractSign host;
	final String[] items;
	final RelativeLayout layout;
	final int index;

	public ProductSpinnerRunnable(JhlcContractSign host, String[] items,
			RelativeLayout layout, int index) {
		this.host = host;
		this.items = items;
		this.layout = layout;
		this.index = index;
	}

	public void run() {
		// Null or empty items leave the text unchanged. A non-empty array still needs index inside
		// its bounds, or the lookup throws.
		if ((this.items != null) && (this.items.length > 0)) {
			TextView tv = (TextView) this.layout
					.findViewById(R.id.spinner_view);
			tv.setText(this.items[this.index]);
		}
	}
}
