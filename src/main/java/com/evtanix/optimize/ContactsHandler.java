/*
 * Dispatches messages for the contacts screen on the looper it was created on. A what of 1
 * triggers contact loading and 2 refreshes the empty state; any other code goes straight to the
 * base handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.qs.guojin.GuoJinMoreContacts;

public class ContactsHandler extends Handler {
	
	final GuoJinMoreContacts guoJinMoreContacts;

	public ContactsHandler(GuoJinMoreContacts guojinmorecontacts) {
		guoJinMoreContacts = guojinmorecontacts;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			GuoJinMoreContacts.triggerLoading(guoJinMoreContacts);
			break;
			
		case 2:
			GuoJinMoreContacts.refreshEmptyState(guoJinMoreContacts);
			break;
		}
		super.handleMessage(msg);
	}
}
