/*
 * Forwards each click to XinSBTransaction.onSecondButtonClick, the counterpart of
 * TransactionFirstButtonListener, whatever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板按钮点击监听
 * 
 */
public class TransactionSecondButtonListener implements View.OnClickListener {
    public TransactionSecondButtonListener(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    public void onClick(View v) {
        XinSBTransaction.onSecondButtonClick(transaction);
    }
}
