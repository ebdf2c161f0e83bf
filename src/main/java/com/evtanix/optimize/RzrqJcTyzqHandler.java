/*
 * Dispatches messages for an RzrqJcTyzq page by what code. Code 1 shows the login_first toast, and
 * 2 applies a QueryResponse to listModel and then calls initAgmNumList. Code 4 fills the page from
 * an RzrqJcTyzqItem, 5 shows a notice dialog with a DataRecord's title and content, and 6 clears
 * the page data. In cases 2, 4 and 5, a payload of the wrong type is dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcTyzqHandler extends Handler {
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqHandler(RzrqJcTyzq rzrqJcTyzq) {
        this.tyzq = rzrqJcTyzq;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 3 and codes outside 1 to 6 match no case and have no effect.
        switch (message.what) {
            case 1:
                CustomToast.makeText(
                    this.tyzq.getContext(),
                    this.tyzq.getContext().getResources().getString(R.string.login_first),
                    4000,
                    1).show();
                return;
            case 2:
                if (message.obj instanceof QueryResponse) {
                    this.tyzq.handleTableDataReply((QueryResponse) message.obj, this.tyzq.listModel);
                    // Runs right after the table reply is applied, and only when the payload was a
                    // QueryResponse.
                    this.tyzq.initAgmNumList();
                    return;
                }
                return;
            case 4:
                if (message.obj instanceof RzrqJcTyzqItem) {
                    this.tyzq.setValueFromList((RzrqJcTyzqItem) message.obj);
                    return;
                }
                return;
            case 5:
                if (message.obj instanceof DataRecord) {
                    // Title and content both come from the same DataRecord and are passed to
                    // showNoticeDialog in that order.
                    String title = ((DataRecord) message.obj).getTitle();
                    String content = ((DataRecord) message.obj).getContent();
                    this.tyzq.showNoticeDialog(title, content);
                    return;
                }
                return;
            case 6:
                this.tyzq.clearData();
                break;
        }
    }
}
