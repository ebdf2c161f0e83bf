/*
 * Routes messages to the customer-service page on the looper of the thread that constructed the
 * handler; any what value other than 0 or 1 is dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class CustomerServiceHandler extends Handler {

    final JDZKhfwXiNan page;

    public CustomerServiceHandler(JDZKhfwXiNan page) {
        this.page = page;
    }

    // 0: loading failed, 1: service list loaded
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Unlike case 1, this path does not call endTask.
                page.onLoadFailed();
                break;
            case 1:
                UserInfoManager.getInstance().endTask();
                JDZKhfwXiNan.updateServiceList(page);
                break;
        }
    }
}
