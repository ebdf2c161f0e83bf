/*
 * Dialog button handler that only dismisses the dialog whose button was pressed; the screen
 * reference it is given is stored but not read here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 拒绝按钮消失事件
 */
public class AppointSecuritiesCancelListener implements DialogInterface.OnClickListener {
    
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointSecuritiesCancelListener(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
