/*
 * Runs the fund allocation page's updates on the handler's thread. A control data result fills the
 * balance fields, login-first shows a 4000 ms toast, and clear resets the form and then posts a
 * fresh data request. Other message codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.zjZjdb;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * ZjZjdbHandler - 资金调拨页的消息处理器
 */
public class ZjZjdbHandler extends Handler {

    final zjZjdb fundAllocationView;

    public ZjZjdbHandler(zjZjdb fundAllocationView) {
        super();
        this.fundAllocationView = fundAllocationView;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 4 shows the fund value and balance, 6 asks the user to log in, 7 resets the form
        // and asks for the data again.
        switch (msg.what) {
            case zjZjdb.UPDATE_CTRL_DATA:
                // An obj of any other type is dropped and the view is not updated.
                if (msg.obj instanceof AppointDataResult) {
                    zjZjdb.applyBalanceData(fundAllocationView, (AppointDataResult) msg.obj);
                }
                break;
            case zjZjdb.HANDLER_LOGIN_FIRST:
                CustomToast.makeText(fundAllocationView.getContext(),
                        fundAllocationView.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            case zjZjdb.CLEAR_DATA:
                zjZjdb.resetForm(fundAllocationView);
                // Posting the request, rather than calling it here, queues it behind this message,
                // so the reset completes before the new request runs.
                post(new ZjZjdbRequestRunnable(fundAllocationView));
                break;
            default:
                break;
        }
    }
}
