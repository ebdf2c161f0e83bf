/*
 * Records the pair 2054 and 2 through AppContext's trade request every time the bind-success
 * dialog is dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class MailBindSuccessDismissListener implements DialogInterface.OnDismissListener {
    final MailBindSuccessRunnable owner;

    MailBindSuccessDismissListener(MailBindSuccessRunnable obj) {
        owner = obj;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2054, 2);
    }
}
