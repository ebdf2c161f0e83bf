/*
 * OK-button handler for the dialog built in RiskTestWebClient.showErrorDialog: it dispatches a
 * UiEvent with code 1 through AppContext, then closes the dialog when one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener3 implements View.OnClickListener {

	final RiskTestWebClient client;
	final Dialog dialog;

	ConfirmClickListener3(RiskTestWebClient riskTestWebClient, Dialog dialog2) {
		client= riskTestWebClient;
		dialog= dialog2;
	}

	@Override
	public void onClick(View v) {
		UiEvent uiEvent = new UiEvent(1);
		AppContext.dispatchEvent(uiEvent);
		if (dialog != null)
			dialog.dismiss();
	}
}
