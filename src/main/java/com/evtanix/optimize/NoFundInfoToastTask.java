/*
 * Runnable with the same effect as NoFundInfoToast: running it shows the same fixed message as a
 * toast using the WeiTuoChicangStockListMove context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class NoFundInfoToastTask implements Runnable {
    final WeiTuoChicangStockListMove move;

    public NoFundInfoToastTask(WeiTuoChicangStockListMove move) {
        this.move = move;
    }

    @Override
    public void run() {
        Toast.makeText(this.move.getContext(), "没有资金信息", 4000).show();
    }
}
