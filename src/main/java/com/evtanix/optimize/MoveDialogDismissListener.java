/*
 * On every dismissal of its dialog, records WeiTuoChicangStockListMove.FRAME_ID paired with 1 on
 * the AppContext trade request; a cancelled dialog is also dismissed, so that path records too.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoChicangStockListMove move;

    public MoveDialogDismissListener(WeiTuoChicangStockListMove move) {
        this.move = move;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(WeiTuoChicangStockListMove.FRAME_ID, 1);
    }
}
