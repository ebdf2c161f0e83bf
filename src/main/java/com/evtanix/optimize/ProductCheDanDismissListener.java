/*
 * Dialog click listener that only dismisses the dialog; its JhlcProductCheDan owner is stored but
 * never read by onClick.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

public class ProductCheDanDismissListener implements DialogInterface.OnClickListener {
    final JhlcProductCheDan owner;

    public ProductCheDanDismissListener(JhlcProductCheDan owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
