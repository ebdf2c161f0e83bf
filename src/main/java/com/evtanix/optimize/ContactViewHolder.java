/*
 * Caches a contacts row's name and number TextViews in the row's tag so ContactsAdapter fills
 * recycled rows without lookups.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreContacts;

public class ContactViewHolder {
	
	final GuoJinMoreContacts guoJinMoreContacts;
	
	public TextView contactName;
	
	public TextView contactNumber;
	
	ContactViewHolder(GuoJinMoreContacts guojinmorecontacts) {
		super();
		guoJinMoreContacts = guojinmorecontacts;
	}
}
