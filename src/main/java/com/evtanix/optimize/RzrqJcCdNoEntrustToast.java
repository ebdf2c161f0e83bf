/*
 * Runnable that shows a fixed text toast on the RzrqJcCd page's context, so the toast can be
 * posted as a task.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

public class RzrqJcCdNoEntrustToast implements Runnable {
    final RzrqJcCd page;

    public RzrqJcCdNoEntrustToast(RzrqJcCd page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(this.page.getContext(), "没有委托记录", 4000).show();
    }
}
