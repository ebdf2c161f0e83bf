/*
 * Handles messages for a KFSJJRiskTest screen on the handler's looper: what 1 shows a file from
 * the app's private files directory in its web view, and what 2 shows a login-first toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RiskTestHandler extends Handler {

	final KFSJJRiskTest riskTest;

	public RiskTestHandler(KFSJJRiskTest kfsjjRiskTest) {
		riskTest=kfsjjRiskTest;
	}

	@Override
	public void handleMessage(Message msg) {
		String fileName;
		// Any other what value is ignored.
		switch (msg.what) {
		case 1:
			fileName = "file://"+riskTest.getContext().getFilesDir()+"/"+KFSJJRiskTest.getFileName(riskTest);
			KFSJJRiskTest.getWebView(riskTest).loadUrl(fileName);
			break;
		case 2:
			CustomToast.makeText(riskTest.getContext(), riskTest.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
}
