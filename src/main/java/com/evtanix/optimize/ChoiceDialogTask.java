/*
 * Builds and shows a dialog titled with the order-type caption on the transaction's context. It
 * lists the primary or secondary order types according to the market flag and preselects the
 * stored index. The transaction's order-type listener receives both row taps and the cancel
 * button.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/** 显示下拉列表对话框 */
public class ChoiceDialogTask implements Runnable{

    final GuoJinRzrqTransaction transaction;
    
    public ChoiceDialogTask(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(transaction.getContext());
        builder.setTitle("市价委托方式");
        String curText = GuoJinRzrqTransaction.getCodeInput(transaction).getText().toString();
        // A null flag skips the dialog entirely. A flag other than "0" or "1" still shows it, with
        // a title and cancel button but no list.
        if (GuoJinRzrqTransaction.getMarketFlag(transaction) != null) {
            if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("0")) {
                builder.setSingleChoiceItems(GuoJinRzrqTransaction.getPrimaryOrderTypes(transaction), GuoJinRzrqTransaction.getOrderTypeIndex(transaction), GuoJinRzrqTransaction.getOrderTypeListener(transaction));
            } else if (GuoJinRzrqTransaction.getMarketFlag(transaction).equals("1")) {
                builder.setSingleChoiceItems(GuoJinRzrqTransaction.getSecondaryOrderTypes(transaction), GuoJinRzrqTransaction.getOrderTypeIndex(transaction), GuoJinRzrqTransaction.getOrderTypeListener(transaction));
            }
            builder.setNegativeButton("取消", GuoJinRzrqTransaction.getOrderTypeListener(transaction));
            builder.show();
        }
    }
}
