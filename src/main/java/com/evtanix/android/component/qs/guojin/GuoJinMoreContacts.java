/*
 * Lists device contacts with a search box. Inflate wires the views, creates the adapter and an
 * asynchronous ContactsQueryHandler, then runs an unfiltered query. Each edit of the search text
 * starts a new query on the contacts provider after cancelling the earlier one, and clicking a row
 * dispatches an app request carrying that contact's number. Query results are not handled in this
 * class; the public static accessors at the end let other code replace the contacts list and
 * adapter, show the loading text and refresh the empty-state view.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ContactItem;
import com.evtanix.optimize.ContactsAdapter;
import com.evtanix.optimize.ContactsHandler;
import com.evtanix.optimize.ContactsQueryHandler;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class GuoJinMoreContacts extends LinearLayout implements TextWatcher, AdapterView.OnItemClickListener, ComponentContainer {

	private NewsMoreNaviBar naviBar;
	private ListView listView;
	private TextView emptyView;
	private EditText searchEdit;

	/**
	 * onItemClick reads this list by row position, so it must stay in the same order as the rows
	 * the adapter shows.
	 */
	private List contacts = null;
	private ContactsAdapter adapter = null;

	private ContactsQueryHandler queryHandler = null;

	public Handler mHandler = new ContactsHandler(this);
	
	public GuoJinMoreContacts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GuoJinMoreContacts(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		naviBar = (NewsMoreNaviBar) findViewById(R.id.newsMoreNaviBar);
		naviBar.setNewsTitle(getContext().getString(R.string.text_title_contacts));
		listView = (ListView) findViewById(R.id.contacts_list);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) findViewById(R.id.no_contacts);
		searchEdit = (EditText) findViewById(R.id.search_contact);
		searchEdit.addTextChangedListener(this);
		
		// The null checks keep a list or adapter already stored through setContacts or
		// setContactsAdapter.
		if (contacts == null) {
			contacts = new ArrayList();
		}
		if (adapter == null) {
			adapter = new ContactsAdapter(this, null);
			listView.setAdapter(adapter);
		}
		
		// Created after the text listener is attached; until this line queryContacts returns
		// early, so any text change before it starts no query.
		queryHandler = new ContactsQueryHandler(this, getContext());
		queryContacts(null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the whole field rather than s; an empty string becomes null, so the query drops
		// its filter and lists every contact.
		String key = searchEdit.getText().toString();
		if (key != null && !"".equals(key)) {
			queryContacts(key);
		} else {
			queryContacts(null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String to = null;
		// The size check guards only the empty case; position is used directly as an index into
		// contacts.
		if (contacts != null && contacts.size() > 0) {
			to = ((ContactItem) contacts.get(position)).getNumber();
		}
		// Only a non-empty number is dispatched; the request carries it as a RuntimeParam with key
		// 26.
		if (to != null && !"".equals(to)) {
			int keyCode = 2068;
			Request request = new RequestMessage(1, keyCode);
			request.setParam(new RuntimeParam(26, to));
			AppContext.dispatchEvent(request);
		}
	}

	/**
	 * Shares emptyView with showLoading: hides it when contacts has entries, otherwise replaces
	 * the loading text with the no-contacts message.
	 */
	private void updateEmptyState() {
		if (contacts != null && contacts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getContext().getString(R.string.text_no_contacts));
		}
	}

	private void showLoading() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getContext().getString(R.string.text_loading_contacts));
		}
	}
	
	/**
	 * Queries run asynchronously under token 0; cancelling that token first drops an earlier query
	 * that has not yet run, so results come from the latest search text.
	 */
	private void queryContacts(String key) {
		if (queryHandler == null) {
			return;
		}
		
		showLoading();
		queryHandler.cancelOperation(0);
		
		String selection = null;
		String[] selectionArgs = null;
		// For key "li" the selection becomes the primary sort key like ?, with argument %li%, a
		// substring match; a null or empty key queries all contacts.
		if (key != null && !"".equals(key)) {
			selection = ContactsContract.Contacts.SORT_KEY_PRIMARY + " like ?";
			selectionArgs = new String[]{"%" + key + "%"};
		}
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[]{
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.HAS_PHONE_NUMBER,
				ContactsContract.Contacts.SORT_KEY_PRIMARY,
		};
		// COLLATE LOCALIZED sorts by the device locale's collation, in ascending order.
		String orderBy = ContactsContract.Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc";
		queryHandler.startQuery(0, null, uri, projection, selection, selectionArgs, orderBy);
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		
	}

	/**
	 * These public static accessors expose private fields and helpers to code outside the
	 * instance; each setter returns the value it stored.
	 */
	public static ContactsAdapter setContactsAdapter(GuoJinMoreContacts contacts, ContactsAdapter contactsAdapter) {
		contacts.adapter = contactsAdapter;
		return contactsAdapter;
	}

	public static List setContacts(GuoJinMoreContacts contacts, List contactsList) {
		contacts.contacts = contactsList;
		return contactsList;
	}

	public static void triggerLoading(GuoJinMoreContacts contacts) {
		contacts.showLoading();
	}

	public static void refreshEmptyState(GuoJinMoreContacts contacts) {
		contacts.updateEmptyState();
	}

	public static List getContacts(GuoJinMoreContacts contacts) {
		return contacts.contacts;
	}

	public static ContactsAdapter getContactsAdapter(GuoJinMoreContacts contacts) {
		return contacts.adapter;
	}

	public static ListView getListView(GuoJinMoreContacts contacts) {
		return contacts.listView;
	}

}
