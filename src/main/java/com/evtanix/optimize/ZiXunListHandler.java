/*
 * Handler for the news list screen: message 6 shows a toast with the login_first string resource,
 * and every other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.ZiXunListXINan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZiXunListHandler extends Handler {
    final ZiXunListXINan owner;

    public ZiXunListHandler(ZiXunListXINan ziXunListXINan) {
        this.owner = ziXunListXINan;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                CustomToast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.login_first), 4000,
                        1).show();
                break;
            default:
                break;
        }
    }
}
