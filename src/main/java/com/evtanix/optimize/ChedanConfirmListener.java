/*
 * Dialog click listener that passes the stored component to HbjjWtChedan.handleConfirm and then
 * dismisses the dialog; the button pressed is not checked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

public class ChedanConfirmListener implements DialogInterface.OnClickListener {
    final HbjjWtChedan chedan;

    public ChedanConfirmListener(HbjjWtChedan chedan) {
        this.chedan = chedan;
    }

    public void onClick(DialogInterface dialog, int which) {
        HbjjWtChedan.handleConfirm(this.chedan);
        dialog.dismiss();
    }
}
