/*
 * Holds one entry of the transaction panel's popup: its view, CellItem config and position, all
 * public and filled in by the caller after construction, plus the owning transaction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 交易面板视图项数据
 * 
 */
public class TransactionPopupHolder {
    private TransactionPopupHolder(XinSBTransaction s) {
        transaction = s;
    }

    public TransactionPopupHolder(XinSBTransaction s, TransactionCodeWatcher2 watcher) {
        this(s);
    }

    final XinSBTransaction transaction;
    public View view;
    public CellItem config;
    public int position;
}
