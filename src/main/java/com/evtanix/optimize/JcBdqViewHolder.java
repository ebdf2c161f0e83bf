/*
 * Holder that ties a row view to its position and cell item in a RzrqJcBdq list; the public
 * constructor ignores its second argument.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class JcBdqViewHolder {

	public View view;
	public int position;
	public CellItem item;   
	
	final RzrqJcBdq page;

	private JcBdqViewHolder(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}

	public JcBdqViewHolder(RzrqJcBdq bdq, AccountTextWatcher p) {
		this(bdq);
	}
}
