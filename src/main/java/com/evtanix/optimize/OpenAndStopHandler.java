/*
 * Main-thread message handler for the open-and-stop page. Message 1 shows obj as dialog text with
 * code 0. Message 2 feeds a QueryResponse into the page's table and toggles the empty view.
 * Message 3 clears the notice container and rebuilds its text views; the request clients post this
 * message after parsing agreement URLs. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopHandler extends Handler {
    final SxzlXinanOpenAndStop page;

    public OpenAndStopHandler(SxzlXinanOpenAndStop page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.page.showDialog((String) message.obj, 0);
                break;
            case 2:
                // A non-QueryResponse obj leaves both the table and the empty view untouched.
                if (message.obj instanceof QueryResponse) {
                    this.page.handleTableDataReply((QueryResponse) message.obj, SxzlXinanOpenAndStop.getDragListener(this.page));
                    // The empty view shows while the table has no rows or no columns
                    if ((SxzlXinanOpenAndStop.getDragListener(this.page).rowCount == 0) || (SxzlXinanOpenAndStop.getDragListener(this.page).columnCount == 0)) {
                        SxzlXinanOpenAndStop.getEmptyView(this.page).setVisibility(View.VISIBLE);
                        return;
                    }
                    SxzlXinanOpenAndStop.getEmptyView(this.page).setVisibility(View.GONE);
                }
                break;
            case 3:
                if (SxzlXinanOpenAndStop.getNoticeContent(this.page) != null) {
                    SxzlXinanOpenAndStop.getNoticeContent(this.page).removeAllViews();
                }
                // createTextViewDynamic runs even when the notice container is null.
                this.page.createTextViewDynamic();
                break;
            default:
        }
    }
}
