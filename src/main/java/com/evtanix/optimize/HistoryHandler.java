/*
 * Applies messages to the history page as they arrive on the handler's thread: code 3 delivers
 * query results to the page's list handling, and code 4 asks the user to log in.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryHandler extends Handler {
    final JinTongLSWeiTuoPage page;

    public HistoryHandler(JinTongLSWeiTuoPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes other than 3 and 4 fall through the switch and change nothing.
        switch (message.what) {
            case 3:
                // List data is applied only when obj is a QueryResponse; anything else, or null,
                // is ignored.
                if (message.obj instanceof QueryResponse) {
                    JinTongLSWeiTuoPage.handleListData(page, (QueryResponse) message.obj);
                }
                break;

            case 4:
                // The login_first text is read from the page context's resources each time the
                // message arrives; 4000 and 1 are passed through to CustomToast as they are.
                CustomToast.makeText(page.getContext(),
                        page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
        }
    }
}
