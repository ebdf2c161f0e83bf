/*
 * Opens the owner's message dialog, with 0 as the first argument, and shows the error message
 * currently stored on the owner.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class ShowQueryErrorRunnable implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public ShowQueryErrorRunnable(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showMsgDialog(0, GuoJinRzrqFinancingMark.getErrorMessage(owner));
    }
}
