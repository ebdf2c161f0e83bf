/*
 * Forwards each click to XinSBTransaction.onFirstButtonClick for the transaction given at
 * construction, without looking at which view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板按钮点击监听
 * 
 */
public class TransactionFirstButtonListener implements View.OnClickListener {
    public TransactionFirstButtonListener(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    @Override
    public void onClick(View v) {
        XinSBTransaction.onFirstButtonClick(transaction);
    }
}
