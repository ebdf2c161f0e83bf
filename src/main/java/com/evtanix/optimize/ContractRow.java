package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * One product of the contract-signing list, the fields the sign requests are built from
 * (2607 product code, 2606, 2631, 2634 and 3903-3905 as the server names them).
 */
public class ContractRow {
	final JhlcContractSign host;
	public String productCode;
	public String value2606;
	public String value2631;
	public String value2634;
	public String value3903;
	public String value3904;
	public String value3905;

	public ContractRow(JhlcContractSign host) {
		this.host = host;
	}
}
