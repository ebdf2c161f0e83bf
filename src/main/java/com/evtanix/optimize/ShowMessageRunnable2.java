/*
 * Opens the owner's message dialog with the owner's error message, read when run, so it shows the
 * error stored most recently.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class ShowMessageRunnable2 implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    public ShowMessageRunnable2(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void run() {
        owner.showMsgDialog(0, GuoJinRzrqFinancingMark.getErrorMessage(owner));
    }
}
