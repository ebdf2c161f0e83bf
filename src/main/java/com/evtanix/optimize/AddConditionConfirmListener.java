/*
 * Positive-button handler for the dialog built in AddConditionReceiver.showConfirmDialog. The
 * action value is the reply's money field, and it decides what a click does.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningAddCondition;

class AddConditionConfirmListener implements DialogInterface.OnClickListener {
	final AddConditionReceiver owner;
	final int action;
	final String buyType;

	AddConditionConfirmListener(AddConditionReceiver owner, int action, String buyType) {
		this.owner = owner;
		this.action = action;
		this.buyType = buyType;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Action 0 starts the page's SMS payment. Action 1 sends an order through a new
		// BuyPrewarningNetworkReceiver, passing the stored buy type. Any other value does nothing.
		if (action == 0) {
			PrewraningAddCondition.doLaunchSmsPay(owner.condition);
		}
		if (action == 1) {
			BuyPrewarningNetworkReceiver networkClient = new BuyPrewarningNetworkReceiver(owner.condition);
			networkClient.submitOrder(buyType);
		}
	}
}
