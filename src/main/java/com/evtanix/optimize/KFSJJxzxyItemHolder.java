/*
 * Row holder for a KFSJJxzxy list that carries a row's position, view and CellItem; both
 * constructors store only the owner.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyItemHolder {
	public int position;
	public View view;
	public CellItem info;
	
	private KFSJJxzxyItemHolder(KFSJJxzxy owner) {
		this.owner = owner;
	}

	final KFSJJxzxy owner;
	
	public KFSJJxzxyItemHolder(KFSJJxzxy owner, KFSJJxzxyDateListener helper){
		this(owner);
	}

}
