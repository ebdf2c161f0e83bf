/*
 * Puts a new header model and values, with the page's colors, on the RzrqJcBdq list header,
 * attaches the header to the list view and refreshes the rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class HeaderUpdateRunnable2 implements Runnable {
	
	final RzrqJcBdq page;
	final JcBdqListHeader model;
	final String[] values;

	public HeaderUpdateRunnable2(RzrqJcBdq rzrqJcBdq, JcBdqListHeader jcBdqListHeader,
			String[] strArr) {
		page=rzrqJcBdq;
		model=jcBdqListHeader;
		values=strArr;
	}
	
	@Override
	public void run() {
		// When the page has no list adapter, nothing is changed at all.
		if(page.simpleListAdapter!=null){
			page.header.setModel(model);
			page.header.setValues(values,RzrqJcBdq.getHeaderColors(page));
			page.listview.setListHeader(page.header);
			if(page.simpleListAdapter!=null){
				page.simpleListAdapter.notifyDataSetChanged();
			}
		}
	}

}
