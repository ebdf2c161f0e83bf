/*
 * Runnable that puts the given model and header values on the CNJJjjzh header, reusing the owner's
 * current header colours, reattaches that header to the list and refreshes the adapter if one
 * exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class RefreshHeaderTask implements Runnable {
	
	final CNJJjjzh owner;
	final JjzhRequestModel model;
	final String[] headerValues;
	
	public RefreshHeaderTask(final CNJJjjzh owner, final JjzhRequestModel model, final String[] headerValues) {
		this.owner = owner;
		this.model = model;
		this.headerValues = headerValues;
	}
	
	@Override
	public void run() {
		this.owner.header.setModel(this.model);
		this.owner.header.setValues(this.headerValues, CNJJjjzh.getHeaderColors(this.owner));
		this.owner.listview.setListHeader(this.owner.header);
		if (this.owner.simpleListAdapter != null) {
			this.owner.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
