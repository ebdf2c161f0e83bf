/*
 * Popup dismiss callback for an RzrqJcTyzq page. It clears the popup content's data, then sets the
 * reference to null so later reads return null. When the content is already null, nothing happens.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqDismissListener implements PopupWindow.OnDismissListener {
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqDismissListener(RzrqJcTyzq rzrqJcTyzq) {
        this.tyzq = rzrqJcTyzq;
    }

    @Override
    public void onDismiss() {
        if (RzrqJcTyzq.getPopupContent(this.tyzq) != null) {
            RzrqJcTyzq.getPopupContent(this.tyzq).clearData();
            RzrqJcTyzq.setPopupContent(this.tyzq, null);
        }
    }
}
