/*
 * Dismiss listener whose callback does nothing, so closing the dialog leaves the transaction and
 * its panel unchanged.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * dialog消失监听器
 * 
 */
public class TransactionEmptyDismissListener implements DialogInterface.OnDismissListener {
    public TransactionEmptyDismissListener(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    public void onDismiss(DialogInterface dialog) {

    }
}
