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
		this.host.header.setValues(JhlcContractSign.getTitles(this.host),
				JhlcContractSign.getOptionFlags(this.host));
		this.host.listview.setListHeader(this.host.header);
		if ((JhlcContractSign.getProductCodes(this.host) != null)
				&& (JhlcContractSign.getProductCodes(this.host).length > 0)) {
			JhlcContractSign.showProductSpinner(
					this.host,
					JhlcContractSign.getProductSpinner(this.host),
					JhlcContractSign.getProductCodes(this.host), 0);
		} else {
			Toast.makeText(
					this.host.getContext(),
					this.host.getResources().getString(
							R.string.no_record_return), 4000).show();
			JhlcContractSign
					.showProductSpinner(this.host, JhlcContractSign
							.getProductSpinner(this.host), JhlcContractSign
							.getSelectProductHints(this.host), 0);
		}

		if (JhlcContractSign.getTableAdapter(this.host) != null)
			JhlcContractSign.getTableAdapter(this.host).notifyDataSetChanged();
	}
}
