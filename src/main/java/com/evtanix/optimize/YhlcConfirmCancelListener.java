package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * YhlcConfirmCancelListener - 确认对话框取消按钮监听器
 */
class YhlcConfirmCancelListener implements View.OnClickListener {
    
    final YhlcShowConfirmDialogRunnable confirm;
    final Dialog weituoConfirmDialog;
    
    /**
     * Keeps the runnable reference for symmetry with the OK listener; only the dialog is used.
     */
    YhlcConfirmCancelListener(YhlcShowConfirmDialogRunnable confirm, Dialog dialog) {
        this.confirm = confirm;
        this.weituoConfirmDialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Cancel sends no request; it only closes the dialog.
        weituoConfirmDialog.dismiss();
    }
}
