/*
 * Dialog button listener that cancels the dialog whichever button was pressed; cancelling also
 * runs any cancel listener set on that dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

public class NegativeDialogListener implements DialogInterface.OnClickListener {
    final XtlcRiskTest owner;

    public NegativeDialogListener(XtlcRiskTest rt) {
        this.owner = rt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
