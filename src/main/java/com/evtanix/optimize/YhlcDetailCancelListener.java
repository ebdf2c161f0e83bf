/*
 * Dialog button handler with an empty onClick; it holds a FinanceYHLCDetail reference and takes no
 * action on any button.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceYHLCDetail;

public class YhlcDetailCancelListener implements DialogInterface.OnClickListener {
    final FinanceYHLCDetail detail;

    public YhlcDetailCancelListener(FinanceYHLCDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
