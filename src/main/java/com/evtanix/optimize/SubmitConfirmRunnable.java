/*
 * Builds and shows a confirmation dialog for a zjGfdb submit, filling its type and text views with
 * submitWarn and submitMsg. The cancel button only closes the dialog. The OK button, through
 * SubmitOkListener, sends the view's query body and then closes it. Both listeners receive this
 * runnable so they can reach the view.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zjGfdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * SubmitConfirmRunnable - 提交确认对话框的任务
 */
public class SubmitConfirmRunnable implements Runnable {
    
    final zjGfdb sharesTransferWeituoView;
    final String submitWarn;
    final String submitMsg;
    
    public SubmitConfirmRunnable(zjGfdb sharesTransferWeituoView, 
            String submitWarn, String submitMsg) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.submitWarn = submitWarn;
        this.submitMsg = submitMsg;
    }
    
    @Override
    public void run() {
        // A new dialog is created on every run, so running this twice shows two dialogs.
        Dialog weituoConfirmDialog = new Dialog(sharesTransferWeituoView.getContext(), 
                R.style.WeituoConfirmDialog);
        weituoConfirmDialog.setContentView(R.layout.component_repurchase_confirm);
        
        TextView weituoConfirmType = (TextView) weituoConfirmDialog
                .findViewById(R.id.weituo_confirm_type);
        weituoConfirmType.setText(submitWarn);
        
        TextView weituoConfirmText = (TextView) weituoConfirmDialog
                .findViewById(R.id.weituo_confirm_text);
        // Lines are spaced at 2.0 times normal height plus 3.4 pixels.
        weituoConfirmText.setLineSpacing(3.4f, 2.0f);
        
        weituoConfirmText.setText(submitMsg);
        
        Button btn_cancel = (Button) weituoConfirmDialog
                .findViewById(R.id.dialog_button_cancle);
        btn_cancel.setOnClickListener(new SubmitCancelListener(this, weituoConfirmDialog));
        
        Button btn_ok = (Button) weituoConfirmDialog
                .findViewById(R.id.dialog_button_ok);
        btn_ok.setOnClickListener(new SubmitOkListener(this, weituoConfirmDialog));
        
        weituoConfirmDialog.show();
    }
}
