/*
 * Holds the cell item, list position and view of one CNJJjjsh list row; the public constructor
 * delegates to the private one.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.cnjj.CNJJjjsh;

public class JjshRowHolder {
	final CNJJjjsh owner;
	
	public CellItem item;
	
	public int position;
	
	public View view;
	
	private JjshRowHolder(final CNJJjjsh owner) {
		this.owner = owner;
	}
	
	public JjshRowHolder(final CNJJjjsh owner, final JjshPasswordWatcher watcher) {
		this(owner);
	}
}
