/*
 * Tells the user that no records came back, then resets the host's product spinner to its
 * selection hints.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.jhlc.JhlcContractSign;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ContractEmptyRunnable implements Runnable {
	final JhlcContractSign host;

	public ContractEmptyRunnable(JhlcContractSign host) {
		this.host = host;
	}

	public void run() {
		Toast.makeText(
				this.host.getContext(),
				this.host.getResources().getString(R.string.no_record_return),
				4000).show();
		// The hint list goes in where product codes would, with entry 0 chosen. This matches the
		// empty branch of ContractRetryRunnable.
		JhlcContractSign.accessPostProductSpinner(this.host,
				JhlcContractSign.accessGetProductSpinner(this.host),
				JhlcContractSign.accessGetSelectProductHints(this.host), 0);
	}
}
