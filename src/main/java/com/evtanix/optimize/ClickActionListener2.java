/*
 * Dialog button listener for RzrqZrxMqhq that moves focus to an input chosen at construction.
 * Action 1 focuses the price input, 2 the amount input, and any other value does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxMqhq;

public class ClickActionListener2 implements DialogInterface.OnClickListener {
    final RzrqZxMqhq mqhq;
    final int action;

    public ClickActionListener2(RzrqZxMqhq instance, int action2) {
        this.mqhq = instance;
        this.action = action2;
    }

    @Override
	public void onClick(DialogInterface dialoginterface, int i) {
        switch(action) {
            case 1:
                mqhq.clearFocus();
                RzrqZxMqhq.getPriceInput(mqhq).requestFocus();
                break;
            case 2:
                mqhq.clearFocus();
                RzrqZxMqhq.getAmountInput(mqhq).requestFocus();
                break;
        }
    }
}
