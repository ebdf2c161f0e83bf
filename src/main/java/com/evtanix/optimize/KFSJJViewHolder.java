/*
 * Holds one list row's view, its CellItem and its position. The public constructor accepts a
 * FundCodeWatcher but keeps only the page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class KFSJJViewHolder {

	final KFSJJKeRenGouJJ page;

	public View view;
	public CellItem model;
	public int position;

	private KFSJJViewHolder(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public KFSJJViewHolder(KFSJJKeRenGouJJ page, FundCodeWatcher watcher) {
		this(page);
	}

}
