/*
 * Dialog click listener whose onClick body is empty, so a button wired to it adds no action of its
 * own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

public class ProductQueryCancelListener implements DialogInterface.OnClickListener {
    final JhlcProductQuery owner;

    public ProductQueryCancelListener(JhlcProductQuery owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
