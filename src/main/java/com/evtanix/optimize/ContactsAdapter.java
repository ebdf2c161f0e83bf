/*
 * Lists the contacts built by ContactsQueryHandler and shows each ContactItem's name and number.
 * Every call reads the list again through GuoJinMoreContacts.getContacts, so the rows reflect the
 * latest rebuild once the list view is rebound or notified.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GuoJinMoreContacts;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ContactsAdapter extends BaseAdapter {
	
	final GuoJinMoreContacts guoJinMoreContacts;

	/**
	 * The public overload's ContactsHandler argument is not stored; ContactsQueryHandler passes
	 * null for it.
	 */
	private ContactsAdapter(GuoJinMoreContacts guojinmorecontacts) {
		guoJinMoreContacts = guojinmorecontacts;
	}
	public ContactsAdapter(GuoJinMoreContacts guojinmorecontacts, ContactsHandler tag) {
		this(guojinmorecontacts);
	}
	@Override
	public int getCount() {
		// A null list means zero rows.
		return GuoJinMoreContacts.getContacts(guoJinMoreContacts) != null ? GuoJinMoreContacts.getContacts(guoJinMoreContacts).size() : 0;
	}
	@Override
	public Object getItem(int pos) {
		return GuoJinMoreContacts.getContacts(guoJinMoreContacts) != null ? GuoJinMoreContacts.getContacts(guoJinMoreContacts).get(pos) : null;
	}
	@Override
	public long getItemId(int pos) {
		return GuoJinMoreContacts.getContacts(guoJinMoreContacts) != null ? pos : 0L;
	}
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (GuoJinMoreContacts.getContacts(guoJinMoreContacts) == null) {
			return (View) null;
		} else {
			if (view == null) {
				// Inflated without a parent, then given a ContactViewHolder tag that the cast
				// below relies on for both new and recycled rows.
				view = LayoutInflater.from(guoJinMoreContacts.getContext()).inflate(R.layout.view_gj_more_contacts_list_item, (ViewGroup) null);
				ContactViewHolder holder = new ContactViewHolder(guoJinMoreContacts);
				holder.contactName = (TextView) view.findViewById(R.id.contact_name);
				holder.contactNumber = (TextView) view.findViewById(R.id.contact_number);
				view.setTag(holder);
			}
			ContactViewHolder holder = (ContactViewHolder) view.getTag();
			// List entries must be ContactItem instances; the number is an empty string for
			// contacts without phones.
			String name = ((ContactItem) GuoJinMoreContacts.getContacts(guoJinMoreContacts).get(pos)).getName();
			holder.contactName.setText(name);
			holder.contactNumber.setText(((ContactItem) GuoJinMoreContacts.getContacts(guoJinMoreContacts).get(pos)).getNumber());
		}
		return view;
	}
}
