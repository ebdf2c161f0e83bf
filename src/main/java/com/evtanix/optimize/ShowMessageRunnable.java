/*
 * Runnable that shows a reply message in the error dialog of the RiskTestWebClient behind the
 * given RiskInfoRequest.
 */
package com.evtanix.optimize;

class ShowMessageRunnable implements Runnable {

	final RiskInfoRequest owner;
	final String message;

	ShowMessageRunnable(RiskInfoRequest riskInfoRequest, String str) {
		owner=riskInfoRequest;
		message=str;
	}

	@Override
	public void run() {
		owner.owner.showErrorDialog(message);
	}
}
