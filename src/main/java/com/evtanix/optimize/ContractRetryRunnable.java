/*
 * Refreshes the contract-sign screen in order. It binds the host's model, column titles and option
 * flags to the header, attaches the header to the list, fills the product spinner, and finally
 * notifies the table adapter.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.jhlc.JhlcContractSign;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ContractRetryRunnable implements Runnable {
	final JhlcContractSign host;

	public ContractRetryRunnable(JhlcContractSign host) {
		this.host = host;
	}

	public void run() {
		this.host.header.setModel(this.host.model);
		this.host.header.setValues(JhlcContractSign.accessGetTitles(this.host),
				JhlcContractSign.accessGetOptionFlags(this.host));
		this.host.listview.setListHeader(this.host.header);
		// If product codes exist, the spinner gets them with the first one chosen. If they are
		// null or empty, it shows the no-record toast and falls back to the hint list.
		if ((JhlcContractSign.accessGetProductCodes(this.host) != null)
				&& (JhlcContractSign.accessGetProductCodes(this.host).length > 0)) {
			JhlcContractSign.accessPostProductSpinner(
					this.host,
					JhlcContractSign.accessGetProductSpinner(this.host),
					JhlcContractSign.accessGetProductCodes(this.host), 0);
		} else {
			Toast.makeText(
					this.host.getContext(),
					this.host.getResources().getString(
							R.string.no_record_return), 4000).show();
			JhlcContractSign.accessPostProductSpinner(this.host, JhlcContractSign.accessGetProductSpinner(this.host), JhlcContractSign.accessGetSelectProductHints(this.host), 0);
		}

		// The adapter can be null, and then the change notification is skipped.
		if (JhlcContractSign.accessGetTableAdapter(this.host) != null)
			JhlcContractSign.accessGetTableAdapter(this.host).notifyDataSetChanged();
	}
}
