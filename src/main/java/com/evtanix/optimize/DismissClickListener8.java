/*
 * Click listener that dismisses the dialog it was built with; showFontSettingDialog attaches it to
 * the cancel button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener8 implements View.OnClickListener{
	final Dialog dialog;

	DismissClickListener8(Dialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		dialog.dismiss();
	}
}
