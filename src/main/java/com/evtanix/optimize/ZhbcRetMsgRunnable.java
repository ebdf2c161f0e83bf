package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

/**
 * Shows the combination page's return-message dialog with the title and content the page holds
 * when this runs, not when it was created.
 */
public class ZhbcRetMsgRunnable implements Runnable {
    final JinTongZHBCPage page;

    public ZhbcRetMsgRunnable(JinTongZHBCPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showRetMsgDialog(JinTongZHBCPage.getRetMsgTitle(page), JinTongZHBCPage.getRetMsgContent(page));
    }
}
