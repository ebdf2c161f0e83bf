/*
 * Click handler for the cancel button of the dialog built in RiskTestWebClient.showErrorDialog; a
 * click only closes that dialog, and is skipped when no dialog was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final RiskTestWebClient client;
	final Dialog dialog;

	CancelClickListener(RiskTestWebClient riskTestWebClient, Dialog dialog2) {
		client=riskTestWebClient;
		dialog=dialog2;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null)
			dialog.dismiss();
	}
}
