/*
 * Dialog button handler whose action code decides focus handling: 1 clears focus from the screen,
 * 2 clears it and then moves it to the screen's focus view, and any other code does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 清除焦点命令
 */
public class AppointSecuritiesFocusListener implements DialogInterface.OnClickListener {
    
    final RzrqZrtYyjrAppointSecurities securities;
    final int action;

    public AppointSecuritiesFocusListener(RzrqZrtYyjrAppointSecurities securities, int action) {
        this.securities = securities;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 1:
            securities.clearFocus();
            return;
        case 2:
            securities.clearFocus();
            // For action 2 the focus view must be non-null, since requestFocus is called on it
            // directly.
            RzrqZrtYyjrAppointSecurities.getFocusView(securities).requestFocus();
        default:
            return;
        }
    }
    
}
