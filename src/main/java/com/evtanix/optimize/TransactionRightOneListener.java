/*
 * Calls XinSBTransaction.onRightOneClick on every click; unlike TitleBarClickListener, it does not
 * check the clicked view's id first.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板右1监听
 * 
 */
public class TransactionRightOneListener implements View.OnClickListener {
    public TransactionRightOneListener(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    @Override
    public void onClick(View v) {
        XinSBTransaction.onRightOneClick(transaction);
    }
}
