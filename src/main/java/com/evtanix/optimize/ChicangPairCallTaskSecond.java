/*
 * Runnable with the same body as ChicangPairCallTask: it keeps two strings and, on run, calls
 * WeiTuoChicangStockListCommon.showDialogFor with them in the order given to the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

public class ChicangPairCallTaskSecond implements Runnable {
    final WeiTuoChicangStockListCommon common;
    final String first;
    final String second;

    public ChicangPairCallTaskSecond(WeiTuoChicangStockListCommon common, String first, String second) {
        this.common = common;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        WeiTuoChicangStockListCommon.showDialogFor(common, this.first, this.second);
    }
}
