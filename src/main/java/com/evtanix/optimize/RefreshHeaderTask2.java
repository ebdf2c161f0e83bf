/*
 * Runnable that sets a ListModel and header values on the panel's header, attaches that header to
 * the list view and, when a list adapter exists, refreshes it and restores a saved list position.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;
import com.evtanix.plat.android.HexinApplication;

public class RefreshHeaderTask2 implements Runnable {
	
	final hbJJjjsh owner;
	
	final ListModel model;
	
	final String[] headerValues;
	
	public RefreshHeaderTask2(hbJJjjsh panel, ListModel model,
			String[] headerValues) {
		owner = panel;
		this.model = model;
		this.headerValues = headerValues;
	}
	
	@Override
	public void run() {
		owner.header.setModel(model);
		owner.header.setValues(headerValues, hbJJjjsh.getHeaderValues(owner));
		owner.listview.setListHeader(owner.header);
		
		if (owner.simpleListAdapter != null) {
			owner.simpleListAdapter.notifyDataSetChanged();
			ListSelection selection = ((HexinApplication) owner.getContext().getApplicationContext()).getListPosition();
			
			// A saved position is used once: after scrolling to it, the application's stored
			// position is cleared; -1 stays stored.
			if (selection != null && selection.position != -1) {
				owner.listview.setSelection(selection.position);
				((HexinApplication) owner.getContext().getApplicationContext())
						.setListPosition(null);
			}
		}
	}
}
