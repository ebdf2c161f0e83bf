/*
 * Asks the mark's list adapter to redraw from its current model, and skips the call when no
 * adapter is set.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkRefreshTask implements Runnable {
    final RzrqFinancingMark mark;

    public MarkRefreshTask(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        if (mark.simpleListAdapter != null) {
            mark.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
