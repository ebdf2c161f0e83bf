/*
 * Table model for the debt query page, with page id 4445 and the column ids and header names that
 * the RzrqDebtQueryPage supplies.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryFrame extends TableModel {
    
    final RzrqDebtQueryPage page;

    public DebtQueryFrame(RzrqDebtQueryPage page) {
        super(page);
        this.page = page;
        this.pageId = 4445;
        this.columnIds = RzrqDebtQueryPage.getIds(page);
        this.columnNames = RzrqDebtQueryPage.getHeaders(page);
    }
}
