/*
 * Holds the cell item, list position and view of one CNJJjjzh list row; the public constructor
 * delegates to the private one.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class JjzhRowHolder {
	final CNJJjjzh owner;
	
	public CellItem item;
	
	public int position;
	
	public View view;
	
	private JjzhRowHolder(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	public JjzhRowHolder(final CNJJjjzh owner, final JjzhPasswordWatcher watcher) {
		this(owner);
	}
}
