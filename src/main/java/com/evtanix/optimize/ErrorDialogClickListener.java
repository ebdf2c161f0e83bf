/*
 * Handles a click on the contract-sign error dialog according to the request code it was built
 * with. Code 3004 resends the query, 3093 dispatches a request for page 3040, and 3099 dispatches
 * 3008 and dismisses. Any other code does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractSign;

public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final JhlcContractSign host;
	final int requestCode;

	public ErrorDialogClickListener(JhlcContractSign host, int requestCode) {
		this.host = host;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.requestCode == 3004) {
			// The query body is "ctrlcount=1", then CRLF, then the host's ctrl part count followed
			// by the character 1.
			StringBuffer sb = new StringBuffer();
			sb.append("ctrlcount=1\r\n").append(
					JhlcContractSign.getCtrlPartNoCount()).append("1");
			AppContext.sendRequest(JhlcContractSign.accessGetModuleId(this.host),
					JhlcContractSign.accessGetFunctionNo(this.host),
					JhlcContractSign.accessQueryResultCode(this.host), sb.toString());
			// The progress flag is cleared after sending, and this branch does not dismiss the
			// dialog.
			JhlcContractSign.accessSetProgressShowing(this.host, false);
		} else if (this.requestCode == 3093) {
			RequestMessage packet = new RequestMessage(0, 3040);
			// Attaches a RuntimeParam built from 5 and 3052 and sets the page id to the same 3040
			// as the request.
			packet.setParam(new RuntimeParam(5, Integer.valueOf(3052)));
			packet.setPageId(3040);
			AppContext.dispatchEvent(packet);
		} else if (this.requestCode == 3099) {
			AppContext.dispatchEvent(new RequestMessage(0, 3008));
			dialog.dismiss();
		}
	}
}
