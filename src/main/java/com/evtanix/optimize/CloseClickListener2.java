/*
 * Click handler that holds a page and a dialog; a click dismisses only that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * CloseClickListener2 - 关闭对话框的按钮监听器
 */
public class CloseClickListener2 implements View.OnClickListener {
    
    final zjGfdb sharesTransferWeituoView;
    final Dialog moneyDlg;
    
    /**
     * Both are stored as given; only the dialog is used on click.
     */
    public CloseClickListener2(zjGfdb sharesTransferWeituoView, Dialog moneyDlg) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
        this.moneyDlg = moneyDlg;
    }
    
    @Override
    public void onClick(View v) {
        // Only closes the dialog; nothing is sent.
        moneyDlg.dismiss();
    }
}
