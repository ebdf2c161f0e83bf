/*
 * Closes the dialog held by the given PriceDetailDialog when the view is clicked.
 */
package com.evtanix.optimize;

import android.view.View;

class DismissDialogListener implements View.OnClickListener
{   
	final PriceDetailDialog holder;
	
	DismissDialogListener(PriceDetailDialog pdd) {
		holder = pdd;
	}
	public void onClick(View v) {
		holder.dialog.dismiss();
	}	
}
