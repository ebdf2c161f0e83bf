/*
 * When the dialog it listens to is dismissed, the transaction's confirm button is made clickable
 * again; if the panel has no confirm button, nothing happens.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板dialog消失，按钮可用响应
 * 
 */
public class TransactionDismissEnabler implements DialogInterface.OnDismissListener {
    public TransactionDismissEnabler(XinSBTransaction xsbTransaction) {
        super();
        transaction = xsbTransaction;
    }

    final XinSBTransaction transaction;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (XinSBTransaction.getConfirmButton(transaction) != null) {
            XinSBTransaction.getConfirmButton(transaction).setClickable(true);
        }
    }
}
