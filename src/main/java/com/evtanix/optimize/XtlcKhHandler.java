/*
 * Handler for XtlcKh messages: code 1 forwards message.obj to AppContext as runtime parameter 5 of
 * request 3067, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

public class XtlcKhHandler extends Handler {
    final XtlcKh kh;

    private XtlcKhHandler(XtlcKh kh) {
        this.kh = kh;
    }

    public XtlcKhHandler(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            RequestMessage request = new RequestMessage(0, 3067);
            // The payload is passed on as is, with no type check.
            request.setParam(new RuntimeParam(5, message.obj));
            AppContext.dispatchEvent(request);
        default:
        }

    }
}
