/*
 * Click handler that only dismisses the dialog whose button was pressed; the screen reference it
 * is given is not used here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 操作的dialog消失事件
 */
public class BookableSecuritiesDismissListener implements DialogInterface.OnClickListener {
    
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesDismissListener(RzrqZrtYyjeBookableSecurities securities) {
        this.securities = securities;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
