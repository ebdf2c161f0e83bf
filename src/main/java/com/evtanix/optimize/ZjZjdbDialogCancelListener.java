/*
 * Dismisses the dialog it holds when cancel is clicked. No request is sent, so an allocation only
 * goes out through the OK listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbDialogCancelListener - 关闭对话框，不发送
 */
public class ZjZjdbDialogCancelListener implements View.OnClickListener {

    final zjZjdb fundAllocationView;
    final Dialog dialog;

    public ZjZjdbDialogCancelListener(zjZjdb fundAllocationView, Dialog dialog) {
        this.fundAllocationView = fundAllocationView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
