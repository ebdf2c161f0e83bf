/*
 * Confirmation-dialog dismiss handler that makes the screen's query button clickable again once
 * the dialog closes, by any path.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 确认框的消失事件
 */
public class AppointSecuritiesDismissListener implements DialogInterface.OnDismissListener {

    final RzrqZrtYyjrAppointSecurities securities;
    
    public AppointSecuritiesDismissListener(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void onDismiss(DialogInterface dialog) {
        // A null query button is skipped instead of throwing, so the handler is harmless before
        // the button exists.
        if (RzrqZrtYyjrAppointSecurities.getQueryButton(securities) != null) {
            RzrqZrtYyjrAppointSecurities.getQueryButton(securities).setClickable(true);
        }
    }

}
