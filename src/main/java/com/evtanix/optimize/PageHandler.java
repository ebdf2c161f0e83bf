/*
 * Dispatches messages for a KFSJJjjrg page by what code: 4 passes an AppointDataResult to the
 * page, 6 shows a toast with the login_first string, and 7 blanks eight display fields and then
 * posts ClearQueryTask. Any other code, or a case-4 payload of another type, is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageHandler extends Handler {
    final KFSJJjjrg page;

    public PageHandler(KFSJJjjrg page) {
        this.page = page;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 4:
            // The instanceof check also screens out a null obj, so the page never receives null
            // here.
            if (msg.obj instanceof AppointDataResult) {
                KFSJJjjrg.handleDataResult(this.page, (AppointDataResult) msg.obj);
            }
            break;
        case 6:
            CustomToast toast = CustomToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.login_first), 4000, 1);
            toast.show();
            break;
        case 7:
            KFSJJjjrg.getCodeView(this.page).setText("");
            KFSJJjjrg.getNameView(this.page).setText("");
            KFSJJjjrg.getNetValueView(this.page).setText("");
            KFSJJjjrg.getStatusView(this.page).setText("");
            KFSJJjjrg.getCompanyView(this.page).setText("");
            KFSJJjjrg.getAvailableView(this.page).setText("");
            KFSJJjjrg.getFeeView(this.page).setText("");
            KFSJJjjrg.getAmountView(this.page).setText("");
            // Posting to this same handler runs the clear request as a later message, after every
            // field has been emptied.
            post(new ClearQueryTask(this));
            break;
        }
    }
}
