/*
 * Opens the owner's message dialog with a notice that no data matching the query conditions was
 * found.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class NoDataDialogRunnable implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    public NoDataDialogRunnable(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void run() {
        owner.showMsgDialog(0, "没有查询到符合条件的数据");
    }
}
