package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * A suggestion popup of the page: the input it is bound to, its cell and its type (position).
 */
public class SuggestItem {
	public View inputView;
	public CellItem cell;
	public int type;
	final XinSBYXDCX page;

	private SuggestItem(XinSBYXDCX page) {
		this.page = page;
	}

	/**
	 * The second argument is ignored and only selects this constructor.
	 */
	public SuggestItem(XinSBYXDCX page, SlideOutListener unused) {
		this(page);
	}
}
