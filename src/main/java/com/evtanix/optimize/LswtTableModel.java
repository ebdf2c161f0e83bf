package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.MicroLoanLswt;

/**
 * Table model of the micro-loan history orders, with the page id the reply was for (0 = no data).
 */
public class LswtTableModel extends TableModel {
	final MicroLoanLswt page;
	public int maxPage;

	public LswtTableModel(MicroLoanLswt page) {
		super(page);
		this.page = page;
	}
}
