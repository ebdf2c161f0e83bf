/*
 * Click listener whose only action is dismissing the dialog passed at construction, doing nothing
 * when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class DismissClickListener4 implements View.OnClickListener {

	final ComBehaviourDeclare owner;

	final Dialog dialog;

	public DismissClickListener4(ComBehaviourDeclare comBehaviourDeclare,
			Dialog dialog) {
		owner = comBehaviourDeclare;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
