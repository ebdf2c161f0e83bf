/*
 * Intercepts every link the questionnaire page follows and handles it natively. Alert links show a
 * message. Submit links and requestRiskInfo send a wt_url command under this object's registry id.
 * receive turns the GBK reply into a retcode for the page script. Each reply unregisters this
 * object, so the next send registers it again.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.yhlc.YhlcRiskTest;

import java.net.URLDecoder;

/**
 * 银行理财风险测评问卷页的链接处理：提示(action=risk_ask_alert^文字)、提交答案(action=risk_ask_submit^参数)
 * 发往 2642/2050；应答里的 retcode 交给页面脚本 afterTest。
 */
public class RiskTestWebViewClient extends WebViewClient implements DataReceiver {

	final YhlcRiskTest riskTest;

	private String retCode;

	public RiskTestWebViewClient(YhlcRiskTest riskTest, String retCode) {
		this.riskTest = riskTest;
		this.retCode = retCode;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Logged out: open login and send nothing.
		if (!AppContext.getUserSession().isLoggedIn()) {
			YhlcRiskTest.gotoLogin(riskTest);
			return true;
		}
		String decoded = URLDecoder.decode(url);
		// Example: "...action=risk_ask_submit^a*1|b*2" gives params[1] = "a*1|b*2", which is sent
		// as "wt_url=a*1|b*2"; segments after the second are ignored.
		String[] params = StringUtils.split(decoded, "^");
		if (decoded.contains("action=risk_ask_alert") && params.length >= 2) {
			YhlcRiskTest.showMessage(riskTest, params[1]);
		} else if (decoded.contains("action=risk_ask_submit") && params.length >= 2) {
			send("wt_url=" + params[1]);
		} else {
			YhlcRiskTest.showMessage(riskTest, "请求参数错误" + decoded);
		}
		// Always true, so the WebView never loads the link itself.
		return true;
	}

	/**
	 * 查询测评结果的风险信息
	 */
	public void requestRiskInfo(String retCode) {
		this.retCode = retCode;
		send("wt_url=param*shouji_html/fxpc/yhlc_ask.html|retcode*" + retCode + "|cmd*ajax_risk_info|");
	}

	private void send(String text) {
		try {
			int id = RequestRegistry.register(this);
			AppContext.sendCommandWithType(YhlcRiskTest.FRAME_ID, 2050, id, 1245184, text);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof BinaryMessage) {
			try {
				String text = new String(((BinaryMessage) packet).getData(), "GBK");
				YhlcRiskTest.extractRetCode(riskTest, text);
				// Keeps the previous retCode when the reply yields none.
				if (YhlcRiskTest.getRetCode(riskTest) != null) {
					retCode = YhlcRiskTest.getRetCode(riskTest);
				}
				final String script = "javascript:afterTest(\"" + retCode + "\");";
				// WebView calls belong on the UI thread, so loadUrl goes through riskTest.post;
				// retCode "0" gives javascript:afterTest("0");.
				riskTest.post(new Runnable() {
					public void run() {
						YhlcRiskTest.getWebView(riskTest).loadUrl(script);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for every packet type, even after a decode failure.
		RequestRegistry.unregister(this);
	}

	@Override
	public void request() {
	}
}
