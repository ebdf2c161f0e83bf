package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * List model for the three-board intention-order query; all state comes from TableModel.
 */
public class StockListModel extends TableModel {
	final XinSBYXDCX page;

	public StockListModel(XinSBYXDCX page) {
		super(page);
		this.page = page;
	}
}
