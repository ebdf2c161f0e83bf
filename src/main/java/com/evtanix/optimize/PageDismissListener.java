/*
 * When a popup window closes, clears the KFSJJjjsg page's popup list data and drops the reference,
 * so a later dismiss with no list does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class PageDismissListener implements PopupWindow.OnDismissListener {
    final KFSJJjjsg page;

    public PageDismissListener(KFSJJjjsg page) {
        this.page = page;
    }

    public void onDismiss() {
        if (this.page.popupList != null) {
            this.page.popupList.clearData();
            this.page.popupList = null;
        }
    }
}
