/*
 * Runnable that installs a new header model and header values on a list page, then redraws its
 * list.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ListBase;

public class ListBaseHeaderUpdater implements Runnable {
	final ListBase listBase;
	final ListBaseModel headerModel;
	final String[] headerValues;
	
	public ListBaseHeaderUpdater(ListBase listBase, ListBaseModel model, String[] values){
		this.listBase = listBase;
		headerModel = model;
		headerValues = values;
	}
	
	@Override
	public void run() {
		listBase.header.setModel(headerModel);
		listBase.header.setValues(headerValues, ListBase.getHeaderColors(listBase));
		// The header is reattached only after its model and values are set, and the adapter is
		// refreshed only when one exists.
		listBase.listview.setListHeader(listBase.header);
		if(listBase.simpleListAdapter != null){
			listBase.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
