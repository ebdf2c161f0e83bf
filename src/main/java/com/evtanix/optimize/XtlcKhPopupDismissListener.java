/*
 * When the popup closes, clears the data of the XtlcKh spinner expand view and nulls the field, so
 * a later dismiss with no view does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhPopupDismissListener implements PopupWindow.OnDismissListener {
    final XtlcKh kh;

    public XtlcKhPopupDismissListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onDismiss() {
        if(this.kh.spinnerExpandView != null) {
            this.kh.spinnerExpandView.clearData();
            this.kh.spinnerExpandView = null;
        }

    }
}
