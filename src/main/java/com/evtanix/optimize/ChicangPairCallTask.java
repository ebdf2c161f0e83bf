/*
 * Runnable that captures two strings and, when run, passes them with its
 * WeiTuoChicangStockListCommon to showDialogFor, so the dialog is shown on whichever thread runs
 * the task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

public class ChicangPairCallTask implements Runnable {
    final WeiTuoChicangStockListCommon common;
    final String first;
    final String second;

    public ChicangPairCallTask(WeiTuoChicangStockListCommon common, String first, String second) {
        this.common = common;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        WeiTuoChicangStockListCommon.showDialogFor(common, this.first, this.second);
    }
}
