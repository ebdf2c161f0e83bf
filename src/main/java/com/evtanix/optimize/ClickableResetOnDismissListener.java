/*
 * When a dialog is dismissed, makes the owner's submit button clickable again; if the owner has no
 * submit button at that moment, the dismissal changes nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class ClickableResetOnDismissListener implements DialogInterface.OnDismissListener {

	final ComBehaviourDeclare owner;

	public ClickableResetOnDismissListener(ComBehaviourDeclare comBehaviourDeclare) {
		owner = comBehaviourDeclare;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (ComBehaviourDeclare.getSubmitButton(owner) != null) {
			ComBehaviourDeclare.getSubmitButton(owner).setClickable(true);
		}
	}
}
