/*
 * Runnable that shows the login_first string resource in a CustomToast, using the context of its
 * XtlcKh.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XtlcKhLoginTipTask implements Runnable {
    final XtlcKh kh;

    public XtlcKhLoginTipTask(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void run() {
        CustomToast.makeText(this.kh.getContext(), this.kh.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
    }
}
