package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * Table model of the products that can be signed.
 */
public class ContractTableModel extends TableModel {
	final JhlcContractSign host;

	public ContractTableModel(JhlcContractSign host) {
		super(host);
		this.host = host;
	}
}
