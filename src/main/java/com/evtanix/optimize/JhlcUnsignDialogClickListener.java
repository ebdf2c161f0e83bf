package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;

/**
 * OK on a server message of the contract cancel page: 3000 (session expired) goes to the trading
 * login, any other message just closes.
 */
public class JhlcUnsignDialogClickListener implements DialogInterface.OnClickListener {
	final JhlcContractUnsign page;
	final int id;

	public JhlcUnsignDialogClickListener(JhlcContractUnsign page, int id) {
		this.page = page;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (id == 3000) {
			RequestMessage login = new RequestMessage(0, 2602);
			login.setFlag(false);
			AppContext.dispatchEvent(login);
		}
	}
}
