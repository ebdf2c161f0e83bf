package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * PopupDismissListener - 弹出窗口消失监听器
 */
public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    
    final zjGfdb sharesTransferWeituoView;
    
    public PopupDismissListener3(zjGfdb sharesTransferWeituoView) {
        this.sharesTransferWeituoView = sharesTransferWeituoView;
    }
    
    @Override
    public void onDismiss() {
        // Frees the spinner data and drops the reference so the next popup builds a new one.
        if (sharesTransferWeituoView.spinnerExpandView != null) {
            sharesTransferWeituoView.spinnerExpandView.clearData();
            sharesTransferWeituoView.spinnerExpandView = null;
        }
    }
}
