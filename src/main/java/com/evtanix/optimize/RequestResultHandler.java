/*
 * Handler that carries out XtlcRg actions by message code: 4 applies an AppointDataResult, 6 shows
 * a login-first toast, 7 and 9 call clear with true and false, and 10 shows the risk dialog. Any
 * other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RequestResultHandler extends Handler {
    final XtlcRg owner;

    /**
     * The implicit no-argument Handler constructor binds it to the looper of the thread that
     * creates it, and every message is handled there.
     */
    public RequestResultHandler(XtlcRg rg) {
        this.owner = rg;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (msg.obj instanceof AppointDataResult) {
                    XtlcRg.applyResponse(this.owner, (AppointDataResult) msg.obj);
                    return;
                }
                return;
            case 6:
                CustomToast.makeText(
                        this.owner.getContext(),
                        this.owner.getContext().getResources().getString(R.string.login_first),
                        4000, 1
                ).show();
                return;
            case 7:
                this.owner.clear(true);
                return;
            case 9:
                this.owner.clear(false);
                return;
            case 10:
                XtlcRg.showRiskDialog(this.owner);
                return;
            default:
                return;
        }
    }
}
