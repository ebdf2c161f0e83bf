/*
 * Cancel-button listener for the confirmation dialog built by SubmitConfirmRunnable. A click only
 * dismisses the dialog, and unlike SubmitOkListener it sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * SubmitCancelListener - 取消按钮监听器
 */
class SubmitCancelListener implements View.OnClickListener {
    
    final SubmitConfirmRunnable runnable;
    final Dialog weituoConfirmDialog;
    
    SubmitCancelListener(SubmitConfirmRunnable runnable, Dialog weituoConfirmDialog) {
        this.runnable = runnable;
        this.weituoConfirmDialog = weituoConfirmDialog;
    }
    
    @Override
    public void onClick(View v) {
        weituoConfirmDialog.dismiss();
    }
}
