/*
 * Routes messages for a KFSJJjjsg page by what code: 3 hands a QueryResponse to the page, 4 an
 * AppointDataResult, 6 shows the login_first toast, and 7 empties eight display fields and then
 * posts ClearQueryTaskAlt. Payloads of the wrong type and unlisted codes are ignored. It follows
 * PageHandler's cases and adds 3 and 5.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SubPageHandler extends Handler {
    final KFSJJjjsg page;

    public SubPageHandler(KFSJJjjsg page) {
        this.page = page;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 3:
            // A null or differently typed obj fails this check, so the page is only handed a real
            // QueryResponse.
            if (msg.obj instanceof QueryResponse) {
                KFSJJjjsg.handleQueryResponse(this.page, (QueryResponse) msg.obj);
            }
            break;
        case 4:
            if (msg.obj instanceof AppointDataResult) {
                KFSJJjjsg.handleDataResult(this.page, (AppointDataResult) msg.obj);
            }
            break;
        case 6:
            // The text comes from string resources, so it follows the device's locale.
            CustomToast toast = CustomToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.login_first), 4000, 1);
            toast.show();
            break;
        case 7:
            KFSJJjjsg.getCodeView(this.page).setText("");
            KFSJJjjsg.getNameView(this.page).setText("");
            KFSJJjjsg.getNetValueView(this.page).setText("");
            KFSJJjjsg.getStatusView(this.page).setText("");
            KFSJJjjsg.getCompanyView(this.page).setText("");
            KFSJJjjsg.getAvailableView(this.page).setText("");
            KFSJJjjsg.getFeeView(this.page).setText("");
            KFSJJjjsg.getAmountView(this.page).setText("");
            // Posting rather than running inline defers the clear request until this message has
            // finished and all fields are blank.
            post(new ClearQueryTaskAlt(this));
            break;
        // A DataRecord payload is accepted here but causes no action.
        case 5:
            if (msg.obj instanceof DataRecord) {
            }
            break;
        }
    }
}
