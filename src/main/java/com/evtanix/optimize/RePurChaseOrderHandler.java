package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOrderPage;

public class RePurChaseOrderHandler extends Handler {
    final RePurChaseOrderPage page;

    public RePurChaseOrderHandler(RePurChaseOrderPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 5 is handled; any other message goes straight to the base Handler.
        switch (Integer.valueOf(msg.what)) {
            case 5:
                // The cast is unchecked, so a what 5 message whose obj is not a QueryResponse
                // throws here.
                RePurChaseOrderPage.handleListData(page, (QueryResponse) msg.obj);
                break;
        }
        super.handleMessage(msg);
    }
}
