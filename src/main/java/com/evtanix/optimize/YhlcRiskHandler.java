/*
 * Handles the risk test page's UI messages: one code loads the saved questionnaire file from the
 * app's external downloads folder into the page's WebView, another shows a login-first toast for
 * 4000 ms. Message codes other than these two are ignored.
 */
package com.evtanix.optimize;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcRiskTest;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

/**
 * 银行理财风险测评页的消息处理：1 载入已保存的问卷页，2 提示先登录。
 */
public class YhlcRiskHandler extends Handler {

	final YhlcRiskTest riskTest;

	public YhlcRiskHandler(YhlcRiskTest riskTest) {
		this.riskTest = riskTest;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case YhlcRiskTest.HANDLER_UPDATE_WEBVIEW:
			File dir = riskTest.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// getExternalFilesDir returns null when external storage is unavailable; then nothing
			// is loaded and the WebView keeps its current page.
			if (dir != null) {
				YhlcRiskTest.getWebView(riskTest).loadUrl("file://" + new File(dir, YhlcRiskTest.getFileName(riskTest)).getAbsolutePath());
			}
			break;
		case YhlcRiskTest.HANDLER_LOGIN_FIRST:
			CustomToast.makeText(riskTest.getContext(), riskTest.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
}
