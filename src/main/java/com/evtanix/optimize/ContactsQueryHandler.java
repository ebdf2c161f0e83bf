/*
 * Receives the finished contacts query and rebuilds the screen's contact list, with one
 * ContactItem per phone number, or one with an empty number when a contact has none. Phone numbers
 * come from a further query per contact. The handler then binds the adapter to the list view and
 * refreshes the empty state.
 */
package com.evtanix.optimize;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evtanix.android.component.qs.guojin.GuoJinMoreContacts;

import java.util.ArrayList;

public class ContactsQueryHandler extends AsyncQueryHandler {
	
	final GuoJinMoreContacts guoJinMoreContacts;

	public ContactsQueryHandler(GuoJinMoreContacts guojinmorecontacts, Context context) {
		super(context.getContentResolver());
		guoJinMoreContacts = guojinmorecontacts;
	}
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null cursor leaves the previous list and view untouched.
		if (cursor == null)
			return;
		if (GuoJinMoreContacts.getContacts(guoJinMoreContacts) == null)
			GuoJinMoreContacts.setContacts(guoJinMoreContacts, new ArrayList());
		else
			GuoJinMoreContacts.getContacts(guoJinMoreContacts).clear();
		if (cursor.moveToFirst()) {
			do {
				// Columns are read by position (0 id, 1 name, 2 phone count), so the projection of
				// the started query must keep this order.
				String id = cursor.getString(0);
				String name = cursor.getString(1);
				int phoneCount = cursor.getInt(2);
				if (phoneCount <= 0) {
					ContactItem c = new ContactItem(guoJinMoreContacts);
					c.setId(id);
					c.setName(name);
					c.setNumber("");
					GuoJinMoreContacts.getContacts(guoJinMoreContacts).add(c);
				} else {
					// Runs synchronously for each contact with phones; a contact with two numbers
					// yields two items that share the same id and name.
					Cursor phonesCursor = guoJinMoreContacts.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] { "data1" }, "contact_id=?", new String[] { id }, null);
					if (phonesCursor != null && phonesCursor.moveToFirst()) {
						do {
							String phone = phonesCursor.getString(0);
							ContactItem c = new ContactItem(guoJinMoreContacts);
							c.setId(id);
							c.setName(name);
							c.setNumber(phone);
							GuoJinMoreContacts.getContacts(guoJinMoreContacts).add(c);
						} while (phonesCursor.moveToNext());
					} else {
						ContactItem c = new ContactItem(guoJinMoreContacts);
						c.setId(id);
						c.setName(name);
						c.setNumber("");
						GuoJinMoreContacts.getContacts(guoJinMoreContacts).add(c);
					}
					if (phonesCursor != null)
						phonesCursor.close();
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		// The adapter is created once and reused; setting it again on each completion makes the
		// list view rebuild its rows from the new list.
		if (GuoJinMoreContacts.getContactsAdapter(guoJinMoreContacts) == null)
			GuoJinMoreContacts.setContactsAdapter(guoJinMoreContacts, new ContactsAdapter(guoJinMoreContacts, null));
		GuoJinMoreContacts.getListView(guoJinMoreContacts).setAdapter(GuoJinMoreContacts.getContactsAdapter(guoJinMoreContacts));
		GuoJinMoreContacts.refreshEmptyState(guoJinMoreContacts);
	}
}
