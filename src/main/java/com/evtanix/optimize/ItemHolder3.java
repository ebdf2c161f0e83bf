/*
 * Plain holder that pairs a view with its type code and CellItem for the RzrqTransaction that owns
 * it. The public constructor only records the owner.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

public class ItemHolder3 {
	final RzrqTransaction owner;
    public int type;
    public View view;
    public CellItem item;
	
	private ItemHolder3(RzrqTransaction owner){
		this.owner=owner;
	}

	public ItemHolder3(RzrqTransaction owner, StockCodeWatcher2 watcher){
		this(owner);
	}
};
