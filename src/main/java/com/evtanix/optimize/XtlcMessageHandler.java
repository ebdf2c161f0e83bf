/*
 * Updates a FinanceXtlcXiNan list screen from main-thread messages. It uses the owner's
 * loading-more and requesting flags to decide which refresh state to close. msg.what picks the
 * case and msg.arg1 refines it; codes outside 0 to 3 are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FinanceXtlcXiNan;

public class XtlcMessageHandler extends Handler {
    final FinanceXtlcXiNan owner;

    public XtlcMessageHandler(FinanceXtlcXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int arg = msg.arg1;
        switch (msg.what) {
            case 0:
                // Code 0 with arg1 equal to 1 ends the pull-to-refresh and disables further
                // pulling; any other arg1 shows msg.obj as a toast.
                if (arg == 1) {
                    FinanceXtlcXiNan.getPullRefreshListView(owner).onRefreshComplete();
                    FinanceXtlcXiNan.getPullRefreshListView(owner).setMode(
                            RefreshMode.DISABLED);
                    break;
                }
                String msgContent = String.valueOf(msg.obj);
                if (msgContent != null) {
                    CustomToast.makeText(owner.getContext(), msgContent, 2000,
                            0).show();
                }
                break;
            case 1:
                // Code 1 clears loading-more first. A pending request then reloads through
                // loadinglistviewDataPulltofresh; otherwise refreshList receives arg1.
                FinanceXtlcXiNan.setLoadingMore(owner, false);
                if (FinanceXtlcXiNan.isRequesting(owner)) {
                    owner.loadinglistviewDataPulltofresh();
                } else {
                    FinanceXtlcXiNan.refreshList(owner, arg);
                }
                break;
            case 2:
            case 3:
                // Codes 2 and 3 share the same handling: they toast the message, then clear
                // loading-more if it is set, or else end the refresh if a request is running.
                String errorMsg = String.valueOf(msg.obj);
                if (errorMsg != null) {
                    CustomToast.makeText(owner.getContext(), errorMsg, 2000,
                            0).show();
                }
                // Only one state is closed per message, and loading-more takes priority over
                // requesting.
                if (FinanceXtlcXiNan.isLoadingMore(owner)) {
                    FinanceXtlcXiNan.setLoadingMore(owner, false);
                } else if (FinanceXtlcXiNan.isRequesting(owner)) {
                    FinanceXtlcXiNan.getPullRefreshListView(owner).onRefreshComplete();
                }
                break;
        }
    }
}
