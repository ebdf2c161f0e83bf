/*
 * Click handler that closes the dialog it was given, or does nothing when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.ZhangShangSW;

public class ZhangShangDismissListener implements View.OnClickListener{
	final ZhangShangSW owner;
	final Dialog dialog;
	
	public ZhangShangDismissListener(ZhangShangSW owner, Dialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}

}
