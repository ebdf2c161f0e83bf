/*
 * Table model for the RzrqJcBdq list header, built by TableModel from the page and keeping a
 * reference to it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class JcBdqListHeader extends TableModel {
	
	 final RzrqJcBdq page;

	public JcBdqListHeader(RzrqJcBdq rzrqJcBdq) {
		super(rzrqJcBdq);
		page=rzrqJcBdq;
	}
}
