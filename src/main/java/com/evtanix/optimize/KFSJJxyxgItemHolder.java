/*
 * Row holder for a KFSJJxyxg list that carries a row's position, view and CellItem; both
 * constructors store only the owner.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgItemHolder {
	public int position;
	public View view;
	public CellItem info;
	
	private KFSJJxyxgItemHolder(KFSJJxyxg owner) {
		this.owner = owner;
	}

	final KFSJJxyxg owner;
	
	public KFSJJxyxgItemHolder(KFSJJxyxg owner, KFSJJxyxgDateListener helper){
		this(owner);
	}

}
