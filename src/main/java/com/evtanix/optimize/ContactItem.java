/*
 * One contact row built by ContactsQueryHandler and shown by ContactsAdapter: an id, a display
 * name and a single phone number.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GuoJinMoreContacts;

public class ContactItem {
	
	final GuoJinMoreContacts guoJinMoreContacts;
	
    private String id;
    
    private String name;
    
    /**
     * Empty string when the contact has no phone number.
     */
    private String number;

    ContactItem(GuoJinMoreContacts guojinmorecontacts) {
        super();
        guoJinMoreContacts = guojinmorecontacts;
    }

    public void setId(String s) {
        id = s;
    }

    public void setName(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String s) {
        number = s;
    }

    public String getNumber() {
        return number;
    }
}
