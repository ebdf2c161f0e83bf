/*
 * Shows the settings page's return-message dialog with the title and content the page holds at the
 * moment this runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

public class ZhcsRetMsgRunnable implements Runnable {
    final JinTongZHCSPage page;

    public ZhcsRetMsgRunnable(JinTongZHCSPage page) {
        this.page = page;
    }

    public void run() {
        page.showRetMsgDialog(JinTongZHCSPage.getRetMsgTitle(page), JinTongZHCSPage.getRetMsgContent(page));
    }
}
