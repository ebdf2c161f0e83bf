/*
 * Runnable with the same behaviour as MoveCallRetryTask: on run it forwards its two captured
 * strings, in constructor order, to WeiTuoChicangStockListMove.showDialogFor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveCallTask implements Runnable {
    final WeiTuoChicangStockListMove move;
    final String first;
    final String second;

    public MoveCallTask(WeiTuoChicangStockListMove move, String first, String second) {
        this.move = move;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        WeiTuoChicangStockListMove.showDialogFor(this.move, this.first, this.second);
    }
}
