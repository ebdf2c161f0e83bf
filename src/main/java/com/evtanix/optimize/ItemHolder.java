/*
 * Holds a row's view, position and CellItem data for hbJJjjsg; the CodeInputWatcher argument only
 * selects the public constructor, which delegates to the private one.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;

public class ItemHolder {

	public View view;
	public int position;
	public CellItem data;
	
	final hbJJjjsg owner;

	private ItemHolder(hbJJjjsg owner) {
		this.owner = owner;
	}
	
	public ItemHolder(hbJJjjsg owner, CodeInputWatcher codeInputWatcher) {
		this(owner);
	}
}
