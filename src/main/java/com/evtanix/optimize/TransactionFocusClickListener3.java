/*
 * Dialog button handler that moves focus to a transaction input and then closes the dialog: action
 * 1 focuses the price input, action 2 the amount input, and any other action only dismisses.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * 获得焦点的按钮点击响应
 * 
 */
public class TransactionFocusClickListener3 implements View.OnClickListener {
    public TransactionFocusClickListener3(XinSBTransaction s, int a, Dialog d) {
        super();
        transaction = s;
        action = a;
        dialog = d;
    }

    final XinSBTransaction transaction;
    final int action;
    final Dialog dialog;

    public void onClick(View v) {
        switch (action) {

        // 价格输入框获取焦点
        case 1: {
            // The panel's current focus is cleared before the chosen input asks for it.
            transaction.clearFocus();
            XinSBTransaction.getPriceInput(transaction).requestFocus();
            break;
        }

        // 数量输入框获取焦点
        case 2: {
            transaction.clearFocus();
            XinSBTransaction.getAmountInput(transaction).requestFocus();
            break;
        }
        default:
            break;
        }
        // Dismissal happens for every action, after any focus change.
        dialog.dismiss();
    }
}
