/*
 * On click, closes the dialog passed in at construction; with a null dialog the click does
 * nothing, and the page is stored but unused.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class DialogDismissListener5 implements View.OnClickListener {
	
	final Dialog dialog;
	final RzrqFirstPage page;

	public DialogDismissListener5(RzrqFirstPage firstPage,Dialog dialog) {
		page=firstPage;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
