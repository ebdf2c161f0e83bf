/*
 * OK-button listener for the submit confirmation. It sends request 20517 through AppContext with
 * the zjGfdb view's stock account index and query body, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * SubmitOkListener - 确认按钮监听器
 */
class SubmitOkListener implements View.OnClickListener {
    
    final SubmitConfirmRunnable runnable;
    final Dialog weituoConfirmDialog;
    
    SubmitOkListener(SubmitConfirmRunnable runnable, Dialog weituoConfirmDialog) {
        this.runnable = runnable;
        this.weituoConfirmDialog = weituoConfirmDialog;
    }
    
    @Override
    public void onClick(View v) {
        AppContext.sendRequest(3065, 20517, 
                zjGfdb.getStockAccountIndex(runnable.sharesTransferWeituoView), 
                zjGfdb.getQueryBody(runnable.sharesTransferWeituoView));
        // The dialog closes only after sendRequest returns, so a throw there leaves it open.
        weituoConfirmDialog.dismiss();
    }
}
