/*
 * Dialog click listener that holds the capital page. Its onClick is empty, so a button given this
 * listener does nothing beyond the dialog's own default handling.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalDialogClickListener implements
        DialogInterface.OnClickListener {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalDialogClickListener(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void onClick(DialogInterface dialog, int which) {

    }

}
