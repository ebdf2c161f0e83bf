package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.MicroloanDrwt;

/**
 * Table model of the micro-loan orders, with the page id the reply was for (0 = no data).
 */
public class DrwtTableModel extends TableModel {
	final MicroloanDrwt page;
	public int updateId;

	public DrwtTableModel(MicroloanDrwt page) {
		super(page);
		this.page = page;
	}
}
