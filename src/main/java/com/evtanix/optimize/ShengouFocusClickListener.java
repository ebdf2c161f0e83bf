/*
 * Dialog button listener that moves focus according to the actionType given at construction. 1
 * focuses the code input, 2 focuses the price input, and any other value does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.XinguShengou;

public class ShengouFocusClickListener
        implements DialogInterface.OnClickListener {
    final XinguShengou shengou;
    final int actionType;

    public ShengouFocusClickListener(XinguShengou shengou, int actionType) {
        this.shengou = shengou;
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 1:
                // Focus is cleared inside the component first, so the following requestFocus lands
                // on the chosen field.
                this.shengou.clearFocus();
                XinguShengou.getCodeEdit(this.shengou).requestFocus();
                break;
            case 2:
                this.shengou.clearFocus();
                XinguShengou.getPriceInput(this.shengou).requestFocus();
                break;
            default:
                break;
        }
    }
}
