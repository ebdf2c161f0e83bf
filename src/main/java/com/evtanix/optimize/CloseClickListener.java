/*
 * Click listener that closes the dialog passed to its constructor; each click calls dismiss on
 * that same Dialog instance.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * CloseClickListener - 关闭按钮监听器
 */
public class CloseClickListener implements View.OnClickListener {
    
    final zjGfdb sharesTransferWeituoView;
    /**
     * The dialog this listener closes, fixed at construction.
     */
    final Dialog retMsgDlg;
    
    public CloseClickListener(zjGfdb sharesTransferWeituoView, Dialog retMsgDlg) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.retMsgDlg = retMsgDlg;
    }
    
    @Override
    public void onClick(View v) {
        retMsgDlg.dismiss();
    }
}
