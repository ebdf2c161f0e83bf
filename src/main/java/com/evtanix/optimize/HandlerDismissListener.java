/*
 * When the result dialog built by UserInfoCompleteHandler closes, records the pair 2016 and 1
 * through the application's trade request logger.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class HandlerDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoCompleteHandler handler;

    HandlerDismissListener(UserInfoCompleteHandler completeHandler) {
        this.handler = completeHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2016, 1);
    }
}
