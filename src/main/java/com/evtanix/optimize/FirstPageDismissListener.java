/*
 * Dialog click listener that only dismisses the dialog; its JhlcFirstPage owner is stored but
 * never read by onClick.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcFirstPage;

public class FirstPageDismissListener implements DialogInterface.OnClickListener {
    final JhlcFirstPage owner;

    public FirstPageDismissListener(JhlcFirstPage owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
