/*
 * Records the pair 2054 and 3 through AppContext's trade request every time the bind-failure
 * dialog is dismissed, whichever button closed it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class MailBindFailDismissListener implements DialogInterface.OnDismissListener {
    final MailBindFailRunnable owner;

    MailBindFailDismissListener(MailBindFailRunnable obj) {
        owner = obj;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2054, 3);
    }
}
