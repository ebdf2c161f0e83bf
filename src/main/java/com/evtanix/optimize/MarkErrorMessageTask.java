/*
 * Shows the mark's error message in its message dialog, with 0 as the first argument; the message
 * is read when the task runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkErrorMessageTask implements Runnable {
    final RzrqFinancingMark mark;

    public MarkErrorMessageTask(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        mark.showMsgDialog(0, RzrqFinancingMark.getErrorMessage(mark));
    }
}
