/*
 * Runnable that shows a fixed message string as a toast in the move screen's context, so a caller
 * can post it to the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class NoFundInfoToast implements Runnable {
    final WeiTuoChicangStockListMove move;

    public NoFundInfoToast(WeiTuoChicangStockListMove move) {
        this.move = move;
    }

    @Override
    public void run() {
        Toast.makeText(this.move.getContext(), "没有资金信息", 4000).show();
    }
}
