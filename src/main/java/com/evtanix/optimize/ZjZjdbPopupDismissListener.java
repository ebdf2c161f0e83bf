/*
 * When the popup closes, this clears the zjZjdb view's spinnerView data and sets the field to
 * null, so a repeated dismiss finds null and does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbPopupDismissListener - 弹出窗口消失监听器
 */
public class ZjZjdbPopupDismissListener implements PopupWindow.OnDismissListener {
    
    final zjZjdb fundAllocationView;
    
    public ZjZjdbPopupDismissListener(zjZjdb fundAllocationView) {
        this.fundAllocationView = fundAllocationView;
    }
    
    @Override
    public void onDismiss() {
        if (fundAllocationView.spinnerView != null) {
            fundAllocationView.spinnerView.clearData();
            fundAllocationView.spinnerView = null;
        }
    }
}
