/*
 * Opens the owner's message dialog, with 0 as the first argument, and a fixed text saying no
 * matching data was found.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class NoResultDialogRunnable implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public NoResultDialogRunnable(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showMsgDialog(0, "没有查询到符合条件的数据");
    }
}
