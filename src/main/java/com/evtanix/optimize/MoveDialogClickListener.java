/*
 * Dialog button listener bound to a WeiTuoChicangStockListMove whose onClick has no statements, so
 * any reaction to the button comes from the dialog alone.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListMove;

public class MoveDialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoChicangStockListMove move;

    public MoveDialogClickListener(WeiTuoChicangStockListMove move) {
        this.move = move;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
