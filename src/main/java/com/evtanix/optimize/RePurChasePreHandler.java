package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

public class RePurChasePreHandler extends Handler {
    final RePurChasePrePage page;

    public RePurChasePreHandler(RePurChasePrePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 5 is handled; other messages go straight to the base Handler.
        switch (Integer.valueOf(msg.what)) {
            case 5:
                // The cast is unchecked, so a what 5 message whose obj is not a QueryResponse
                // throws here.
                RePurChasePrePage.handleListData(page, (QueryResponse) msg.obj);
                break;
        }
        super.handleMessage(msg);
    }
}
