/*
 * Rebuilds the account capital list: it picks which of the owner's three account lists to display,
 * rebuilds the model, resets the header colours and reattaches the header, then refreshes the
 * adapter if one exists. The switch relies on fall-through, so an empty preferred list drops to
 * the next choice.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHAccountCapitalQuery;

public class RefreshAccountCapitalTask implements Runnable {
	
	final DYHAccountCapitalQuery owner;
	
	public RefreshAccountCapitalTask(final DYHAccountCapitalQuery query) {
		this.owner = query;
	}
	
	@Override
	public void run() {
		DYHAccountCapitalQuery.prepareRefresh(this.owner);
		// Type 1 tries the first list, then the second, then default, then first again, and
		// finally shows the second even if empty; type 2 starts at the second list; any other type
		// starts at default. E.g. type 1 with an empty first list and three rows in the second
		// shows the second.
		switch (DYHAccountCapitalQuery.getAccountType(this.owner)) {
		case 1: {
			if (DYHAccountCapitalQuery.getFirstAccountList(this.owner).size() > 0) {
				DYHAccountCapitalQuery.setDisplayList(this.owner, DYHAccountCapitalQuery.getFirstAccountList(this.owner));
				break;
			}
		}
		case 2: {
			if (DYHAccountCapitalQuery.getSecondAccountList(this.owner).size() > 0) {
				DYHAccountCapitalQuery.setDisplayList(this.owner, DYHAccountCapitalQuery.getSecondAccountList(this.owner));
				break;
			}
		}
		default: {
			if (DYHAccountCapitalQuery.getDefaultAccountList(this.owner).size() > 0) {
				DYHAccountCapitalQuery.setDisplayList(this.owner, DYHAccountCapitalQuery.getDefaultAccountList(this.owner));
				break;
			}
			else if (DYHAccountCapitalQuery.getFirstAccountList(this.owner).size() > 0) {
				DYHAccountCapitalQuery.setDisplayList(this.owner, DYHAccountCapitalQuery.getFirstAccountList(this.owner));
				break;
			}
			else {
				DYHAccountCapitalQuery.setDisplayList(this.owner, DYHAccountCapitalQuery.getSecondAccountList(this.owner));
				break;
			}
		}
		}
		// Runs after the display list is chosen, so the model reflects that list.
		DYHAccountCapitalQuery.updateModel(this.owner);
		this.owner.header.setModel(this.owner.model);
		// Every header colour becomes -1 (opaque white), one entry per column header, so all
		// column titles share one colour.
		DYHAccountCapitalQuery.setHeaderColors(this.owner, new int[DYHAccountCapitalQuery.getColumnHeaders(this.owner).length]);
		for (int i = 0; i < DYHAccountCapitalQuery.getColumnHeaders(this.owner).length; ++i) {
			DYHAccountCapitalQuery.getHeaderColors(this.owner)[i] = -1;
		}
		this.owner.header.setValues(DYHAccountCapitalQuery.getColumnHeaders(this.owner), DYHAccountCapitalQuery.getHeaderColors(this.owner));
		this.owner.listview.setListHeader(this.owner.header);
		if (this.owner.simpleListAdapter != null) {
			this.owner.simpleListAdapter.setModel(this.owner.model);
			this.owner.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
