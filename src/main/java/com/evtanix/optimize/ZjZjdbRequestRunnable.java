/*
 * Calls the page's request method when run; ZjZjdbHandler posts it after clearing the form so the
 * data is fetched again.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * 表单清空后重新请求资金调拨页的数据
 */
class ZjZjdbRequestRunnable implements Runnable {

    final zjZjdb fundAllocationView;

    ZjZjdbRequestRunnable(zjZjdb fundAllocationView) {
        this.fundAllocationView = fundAllocationView;
    }

    @Override
    public void run() {
        fundAllocationView.request();
    }
}
