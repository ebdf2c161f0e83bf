/*
 * OK-button handler of the repurchase confirm dialog: it sends an empty-bodied request tagged with
 * the owning page's instance id, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

class RepurchaseConfirmOkListener implements View.OnClickListener{
	
	final RepurchaseConfirmTask owner;
	final Dialog dialog;
	
	RepurchaseConfirmOkListener(RepurchaseConfirmTask owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(
				2604
        		, 2030
        		, KFSJJjjzh.getInstanceId(owner.page)
        		, "");
		
		dialog.dismiss();
	}
}
