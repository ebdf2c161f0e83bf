/*
 * Handler that routes messages for one XtlcFirstPage by their what code: 4 passes an
 * AppointDataResult payload to the page, and 5 shows a dialog with the page's stored title and
 * message.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;

public class FirstPageHandler3 extends Handler {
    final XtlcFirstPage page;

    public FirstPageHandler3(XtlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 4:
            // A payload of any other type is dropped without notice.
            if(message.obj instanceof AppointDataResult) {
                XtlcFirstPage.handleAppointDataResult(this.page, (AppointDataResult)message.obj);
            }
            break;
        case 5:
            XtlcFirstPage.showDialog(this.page, XtlcFirstPage.getDialogTitle(this.page), XtlcFirstPage.getDialogMessage(this.page));
        default:
        }

    }
}
