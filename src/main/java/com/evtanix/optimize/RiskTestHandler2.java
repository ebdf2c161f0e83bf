/*
 * Handler for XtlcRiskTest: message 1 loads the owner's saved page file into its web view, and
 * message 2 shows a login-first toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RiskTestHandler2 extends Handler {
    final XtlcRiskTest owner;

    public RiskTestHandler2(XtlcRiskTest rt) {
        this.owner = rt;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String url = "file://" + this.owner.getContext().getFilesDir() + "/" + XtlcRiskTest.getFileName(this.owner);
                XtlcRiskTest.getWebView(this.owner).loadUrl(url);
                return;
            case 2:
                CustomToast.makeText(
                        this.owner.getContext(),
                        this.owner.getContext().getResources().getString(R.string.login_first),
                        4000, 1
                ).show();
                return;
            default:
                return;
        }
    }
}
