/*
 * Routes messages for an RzrqJcCd page by their what code. Code 1 passes a QueryResponse payload
 * to RzrqJcCd.handleTableData, and code 3 shows the login_first string as a CustomToast. Every
 * other code does nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcCdHandler extends Handler {
    /**
     * The page that handled messages act on. Messages run on the thread whose looper this Handler
     * was created on.
     */
    final RzrqJcCd page;

    public RzrqJcCdHandler(RzrqJcCd rzrqJcCd) {
        this.page = rzrqJcCd;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // A code 1 message with a payload of any other type is dropped without a cast.
                if (message.obj instanceof QueryResponse) {
                    RzrqJcCd.handleTableData(this.page, (QueryResponse) message.obj);
                    return;
                }
                return;
            case 2:
                // text replies are not handled here
                if (message.obj instanceof DataRecord) {
                }
                return;
            case 3:
                CustomToast.makeText(
                    this.page.getContext(),
                    this.page.getContext().getResources().getString(R.string.login_first),
                    4000,
                    1).show();
                return;
            default:
                return;
        }
    }
}
