/*
 * Sends the transaction's refresh request again whenever its dialog is dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板dialog消失，重新发起请求
 * 
 */
public class TransactionDismissRequester implements DialogInterface.OnDismissListener {
    public TransactionDismissRequester(XinSBTransaction xsbTransaction) {
        super();
        transaction = xsbTransaction;
    }

    final XinSBTransaction transaction;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A refresh request must already be set on the transaction when the dialog closes, since
        // it is used without a null check.
        XinSBTransaction.getRefreshRequest(transaction).request();
    }

}
