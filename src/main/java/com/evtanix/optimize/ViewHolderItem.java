/*
 * Holds a row's view, position and CellItem data for hbJJjjsh; the StockCodeWatcher argument only
 * selects the public constructor, which delegates to the private one.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

public class ViewHolderItem {

	public View view;
	public int position;
	public CellItem data;
	
	final hbJJjjsh owner;

	private ViewHolderItem(hbJJjjsh panel) {
		owner = panel;
	}
	
	public ViewHolderItem(hbJJjjsh panel, StockCodeWatcher stockCodeWatcher) {
		this(panel);
	}
}
