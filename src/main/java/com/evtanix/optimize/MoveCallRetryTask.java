/*
 * Runnable that stores two strings and, when run, calls WeiTuoChicangStockListMove.showDialogFor
 * with them, deferring the dialog to the thread that executes the task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveCallRetryTask implements Runnable {
    final WeiTuoChicangStockListMove move;
    final String first;
    final String second;

    public MoveCallRetryTask(WeiTuoChicangStockListMove move, String first, String second) {
        this.move = move;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        WeiTuoChicangStockListMove.showDialogFor(this.move, this.first, this.second);
    }
}
