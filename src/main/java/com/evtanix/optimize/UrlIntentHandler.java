/*
 * Sorts URLs raised by a WebView into native actions by substring tests and runs the first one
 * that matches. The actions include dialing, mail, SMS, a custom protocol, watchlist and indicator
 * updates, payment, launching apps, closing the page and JavaScript replies. The entry points are
 * onLoadResourceInBrowser, shouldOverrideUrlLoading and handleUrl, and each walks an ordered chain
 * of is*Url predicates. An unmatched http URL gets extra query parameters and is loaded in the
 * view, or is sent on as a request event when there is no view. Handlers reply to the page with
 * javascript: URLs and leave state in instance fields that callers read through the getters.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

public class UrlIntentHandler {
	/**
	 * Name of the page function used for replies. handleSetCallback, replyTellStatus and
	 * replyChanel each overwrite it, so it holds whichever of these ran last.
	 */
	public String callbackName;
	/**
	 * Concatenates to "G037.08.11.1.32" and is sent as appver= and inside news URL paths.
	 */
	public static String statVersion = new StringBuffer().append(
			"G037").append('.').append("08").append('.').append("11").append('.')
			.append("1").append('.').append("32").toString();
	public static String forValue;
	public static String qsidValue;

	static {
		// Runs once when the class loads, so forValue and qsidValue keep the config values read
		// then.
		DeviceInfoBuilder dinfo = new DeviceInfoBuilder(
				HexinApplication.getInstance());
		forValue = dinfo.getConfigValue("for");
		qsidValue = dinfo.getConfigValue("qsid");
	}

	/**
	 * Set to true by a set-callback URL. It is read and reset only through getCallbackSet and
	 * setCallbackSet.
	 */
	private boolean callbackSet = false;
	private String loginCallback;
	/**
	 * Set only by handleAuthCheck, together with loginCallback, when the app version is supported.
	 */
	private boolean loginFlag = false;
	private PaySupport webHelper = PaySupport.getInstance();

	public boolean isGoBackUrl(String url) {
		if (url != null && url.contains("client.html?action=goback")) {
			return true;
		}
		return false;
	}

	/**
	 * Static, unlike its siblings, and needs both "client.html" and "webid". It is tested before
	 * isClientUrl so that a page-close URL is not treated as a plain client URL.
	 */
	public static boolean isClientWebUrl(String url) {
		if (url != null && url.contains("client.html")
				&& url.indexOf("webid") >= 0) {
			return true;
		}
		return false;
	}

	public boolean isAddSelfStockUrl(String url) {
		if (url != null && url.contains("client.html?action=addselfstock")) {
			return true;
		}
		return false;
	}

	public boolean isGetSelfStockUrl(String url) {
		if (url != null && url.contains("client.html?action=getselfstock")) {
			return true;
		}
		return false;
	}

	public boolean isTellClientUrl(String url) {
		if (url != null && url.contains("client.html?action=tellclient")) {
			return true;
		}
		return false;
	}

	public boolean isGetSdkUrl(String url) {
		if (url != null && url.contains("client.html?action=getIsSDK")) {
			return true;
		}
		return false;
	}

	public boolean isAlixUrl(String url) {
		// The second test runs even when url is null, so webHelper sees every URL that reaches
		// this check.
		if ((url != null && url.indexOf("op=SDKALIX") >= 0)
				|| webHelper.isPayTableUrl(url)) {
			return true;
		}
		return false;
	}

	public boolean isUnionUrl(String url) {
		if (url != null && url.indexOf("op=SDKUNION") >= 0) {
			return true;
		}
		return false;
	}

	public boolean isSmsUrl(String url) {
		if (url != null && url.indexOf("client.html?action=sms") >= 0) {
			return true;
		}
		return false;
	}

	public boolean isClientActionUrl(String url) {
		if (url != null && url.contains("client.html?action=")) {
			return true;
		}
		return false;
	}

	public boolean isClientUrl(String url) {
		if (url != null && url.contains("client.html")) {
			return true;
		}
		return false;
	}

	public boolean isEqHexinUrl(String url) {
		if (url != null && url.indexOf("eqhexin") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 告诉flash，用于弹出页面 url 形式：
	 * action=tellStatus^callback=callbackFun^status=s_zjhhy
	 */
	public boolean isTellStatusUrl(String url) {
		if (url != null && url.indexOf("action=tellStatus") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 驱动模块管理器打开某个模块或者关闭某个模块 url 形式：
	 * action=notifyOpenOrClose^callback=callbackFun
	 * ^select=s_zjhhy^command=open
	 * close表示把select所指定的模块关闭掉，open表示打开select所指定的模块
	 */
	public boolean isNotifyOpenOrCloseUrl(String url) {
		if (url != null && url.indexOf("action=notifyOpenOrClose") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 渠道id回调url
	 */
	public boolean isCallbackChanelUrl(String url) {
		if (url != null && url.indexOf("action=callbackFunction^function=getChanel") >= 0) {
			return true;
		}
		return false;
	}

	public boolean isTelUrl(String url) {
		if (url != null && url.indexOf("tel://") >= 0) {
			return true;
		}
		return false;
	}

	public boolean isMailUrl(String url) {
		if (url != null && url.indexOf("mailto:") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts either capitalisation of the page name, since contains is case-sensitive.
	 */
	public static boolean isJumpApplicationUrl(String url) {
		if (url != null
				&& (url.contains("Client.html?action=JumpApplication") || url
						.contains("client.html?action=JumpApplication"))) {
			return true;
		}
		return false;
	}

	public boolean isSetCallbackUrl(String url) {
		// Delegates to UrlActionParser and treats action type 1 as a set-callback request.
		if (url != null && UrlActionParser.parseActionType(url) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Handles resource loads and returns true when a native handler took the URL. The checks run
	 * in a fixed order and the first match wins. Any exception raised by a handler is printed and
	 * the method returns false, as it does for a URL that matches nothing.
	 */
	public boolean onLoadResourceInBrowser(WebView view, Context context,
			String url, ProtocolCallback protocolCallback) {
		if (url == null || context == null) {
			Logger.error("HxURLIntent",
					"HxURLIntent_onLoadResourceInBrower: view=" + view
							+ ", url=" + url);
			return false;
		}
		try {
			if (isTelUrl(url)) {
				dialPhone(context, url);
				return true;
			}
			if (isEqHexinUrl(url)) {
				handleHexinProtocol(url, context, protocolCallback);
				return true;
			}
			if (isClientWebUrl(url)) {
				finishIfNeeded(context, url, null);
				return true;
			}
			if (isGoBackUrl(url)) {
				view.goBack();
				return true;
			}
			if (isAddSelfStockUrl(url)) {
				addSelfStock(url);
				return true;
			}
			if (isGetSelfStockUrl(url)) {
				replySelfStock(view, url);
				return true;
			}
			if (isGetSdkUrl(url)) {
				handleAuthCheck(context, url);
				return true;
			}
			if (isTellClientUrl(url)) {
				handleIndicatorParam(url);
				return true;
			}
			if (isSetCallbackUrl(url)) {
				handleSetCallback(url);
				return true;
			}
			if (isTellStatusUrl(url)) {
				replyTellStatus(view, url);
				return true;
			}
			if (isNotifyOpenOrCloseUrl(url)) {
				handleNotifyOpenOrClose(url);
				return true;
			}
			if (isCallbackChanelUrl(url)) {
				replyChanel(view, url);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void handleSetCallback(String url) {
		callbackSet = true;
		// Stores the last element that StringUtils.split returns for the "callback=" separator.
		String[] values = StringUtils.split(url, "callback=");
		if (values != null) {
			int index = values.length - 1;
			callbackName = values[index];
		}
	}

	private void replyTellStatus(WebView webView, String url) {
		if (webView != null) {
			String[] values = StringUtils.split(url, "callback=");
			if (values != null) {
				int index = values.length - 1;
				callbackName = values[index];
			}
			// Defaults to "close" when no CurveEventManager exists. Status 2 maps to "close" and
			// any other code maps to "open", which mirrors handleNotifyOpenOrClose.
			String result = "close";
			if (CurveEventManager.getInstance() != null) {
				int rstCode = CurveEventManager.getInstance().getStatus();
				result = (rstCode == 2 ? "close" : "open");
			}
			// The name is pasted straight into a javascript: URL, so only a plain dotted
			// identifier is let through.
			if (!isScriptFunctionName(callbackName)) {
				return;
			}
			// For example, a callback named cb with status 1 loads javascript:cb('cfxf','open').
			String jsString = "javascript:" + callbackName + "('cfxf','"
					+ result + "')";
			webView.loadUrl(jsString);
		}
	}

	/**
	 * 返回渠道ID
	 */
	private void replyChanel(WebView webView, String url) {
		if (webView != null) {
			String[] values = StringUtils.split(url, "callback=");
			if (values != null && values.length > 0) {
				int index = values.length - 1;
				callbackName = values[index];
				// Cuts off trailing query text. For example, "cb&x=1" becomes "cb".
				if (callbackName != null && callbackName.contains("&")) {
					callbackName = callbackName.split("&")[0];
				}
			}

			if (!isScriptFunctionName(callbackName)) {
				return;
			}
			// Replies with an empty string when no activity holder exists to read the channelid
			// config.
			String result = "";
			AbstractUIManager uiManager2 = AppContext.getActivityHolder();
			if (uiManager2 != null) {
				DeviceInfoBuilder builder = new DeviceInfoBuilder(uiManager2.getActivity());
				result = builder.getConfigValue("channelid");
			}
			String jsString = "javascript:" + callbackName + "('" + result
					+ "')";
			webView.loadUrl(jsString);
		}
	}

	private void handleNotifyOpenOrClose(String url) {
		String select = "close";
		String[] values = StringUtils.split(url, "select=");
		// A length above 1 means the separator was found. Otherwise select stays "close" and the
		// module is closed.
		if (values != null && values.length > 1) {
			int index = values.length - 1;
			select = values[index];
		}
		if (CurveEventManager.getInstance() != null) {
			int rst = 0;
			// Tests everything after "select=", including the command part. "s_zjhhy^command=open"
			// gives 1, while "s_zjhhy^command=close" gives 2.
			if (select.contains("close")) {
				rst = 2; // 把select所指定的模块关闭掉
			} else {
				rst = 1; // 把select所指定的模块打开
			}
			CurveEventManager.getInstance().setStatus(rst);
		}
	}

	private void handleAuthCheck(Context context, String url) {
		// The callback name and loginFlag are recorded only for a supported app version. Otherwise
		// both fields keep their earlier values.
		if (webHelper.isAppVersionSupported(context)) {
			loginFlag = true;
			String[] values = StringUtils.split(url, "callback=");
			if (values != null) {
				int index = values.length - 1;
				loginCallback = values[index];
			}
		}
	}

	/**
	 * Closes the hosting Activity when ClientHtmlJumper reports a jump, except when that Activity
	 * is a Hexin. The context is cast, so it must be an Activity whenever the jump succeeds. It
	 * returns true in every case.
	 */
	private boolean finishIfNeeded(Context context, String url,String mUrl) {
	
		boolean flag = ClientHtmlJumper.handleUrl(url,mUrl);
		if (flag&&!(context instanceof Hexin)) {
			Activity activity = (Activity) context;
			activity.finish();
		}
		return true;
	}

	private void handleIndicatorParam(String url) {
		// No flag is set when there is no login info. Only the first matching param= value in the
		// order wr, kdj, rsi, macd is applied.
		UserInfo2 userInfo = AppContext.getLoginInfo();
		if (userInfo != null) {
			if (url.contains("param=wr")) {// wr指标威廉线
				userInfo.setWrEnabled(true);
			} else if (url.contains("param=kdj")) {// kdj指标
				userInfo.setKdjEnabled(true);
			} else if (url.contains("param=rsi")) {// rsi指标震荡
				userInfo.setRsiEnabled(true);
			} else if (url.contains("param=macd")) {// macd指标平滑异同
				userInfo.setMacdEnabled(true);
			}
		}
	}

	/**
	 * 接收 action=addselfstock^stockcode=600000
	 * 一次添加一只股，stockcode后的字符为股票代码
	 * 
	 * @param url
	 */
	private void addSelfStock(String url) {
		// Parsing starts at "action=" so that earlier URL text is not split on '^'. If several
		// stockcode entries are present, the last one wins.
		int start = url.indexOf("action=");
		String temp = url.substring(start);
		String[] temps = StringUtils.split(temp, "^");
		String stockcode = null;// =600000
		for (String s : temps) {
			if (s.startsWith("stockcode")) {
				stockcode = extractAfterKey("stockcode", s);
			}
		}

		// A false result is treated as a duplicate add and shows the repeat tip for 2000 ms.
		if (!AppContext.requestStockAlias(2205, -1, stockcode,
				AppContext.getSessionValue(stockcode))) {// 通知自选股模块
			CustomToast
					.makeText(
							HexinApplication.getInstance(),
							HexinApplication
									.getInstance()
									.getResources()
									.getString(R.string.tip_add_selfstock_repeat),
							2000,
							0).show();
		}
	}

	/**
	 * 接收回调返回自选股 action=getselfstock^callback=test 返回
	 * javascript:test('600900,600789')
	 * 
	 * @param url
	 */
	private void replySelfStock(WebView webView, String url) {
		if (webView != null) {
			int start = url.indexOf("action=");
			String temp = url.substring(start);
			String[] temps = StringUtils.split(temp, "^");
			// Stays empty if no callback entry is present, which makes the name check below fail
			// and the method return without replying.
			String callBackName = "";// callback=test
			for (String s : temps) {
				if (s.startsWith("callback")) {
					callBackName = extractAfterKey("callback", s);
				}
			}

			if (!isScriptFunctionName(callBackName)) {
				return;
			}
			String[] stocks = AppContext.getFavoriteNames();
			StringBuffer buffer = new StringBuffer();
			if (stocks != null && stocks.length > 0) {
				for (String stock : stocks) {
					buffer.append(stock).append(",");
				}
				// Drops the trailing comma, so ["600900","600789"] becomes "600900,600789".
				String result = buffer.toString().substring(0, buffer.length() - 1);
				String jsString = "javascript:" + callBackName + "('" + result
						+ "')";
				webView.loadUrl(jsString);
			} else {
				String jsString = "javascript:" + callBackName + "('')";
				webView.loadUrl(jsString);
			}
		}
	}

	/**
	 * Returns false only for a pay-table URL when Alipay is available, which lets the WebView load
	 * that URL itself. For any other URL with a non-null handler it starts the Alipay flow. In
	 * every other case it returns true, which consumes the URL.
	 */
	private boolean tryHandleNative(Context context, String url,
			PageBrowser pageBrowser, Handler handler) {
		if (webHelper.isPayTableUrl(url)) {
			if (webHelper.isAlipayAvailable(context)) {
				return false;
			}
		} else if (handler != null) {
			webHelper.startAlipayPay(url, context, pageBrowser, handler);
		}
		return true;
	}

	/**
	 * 分享文本
	 * 
	 * @param subject
	 * @param text
	 * @param context
	 */
	private void shareText(String subject, String text, Context context) {
		// Nothing is sent unless both subject and text are present.
		if (subject != null && text != null) {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					subject);
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			context.startActivity(sharingIntent);
		}
	}

	/**
	 * 处理hexin协议
	 * 
	 * @param url
	 * @param context
	 */
	public void handleHexinProtocol(String url, Context context,
			ProtocolCallback protocolCallback) {
		try {
			// Percent-decodes the whole URL before parsing, so encoded '&' or '=' inside values
			// also become separators.
			url = URLDecoder.decode(url, "utf-8");
			URL url2 = new URL(url);
			String result = "";// eqhexin非法协议处理,防止空指针
			String[] actionArray = null;
			String host = url2.getPath();
			String query = url2.getQuery();
			if (host != null && !"".equals(host)) {
				// A path such as "/softshare/x" splits into ["", "softshare", "x"], so the first
				// segment becomes the action.
				String[] parts = host.split("/");
				if (parts != null) {
					result = parts[1];
				}
			}
			if (query != null && !"".equals(query)) {
				actionArray = query.split("&"); // 解析uri中带的action参数
			}
			// The caller's callback sees the action before the built-in refresh and share handling
			// runs.
			ProtocolCallback pcb = protocolCallback;
			if (pcb != null) {
				pcb.onProtocol(result, actionArray, context);
			}
			handleProtocolAction(result, actionArray, context);
		} catch (MalformedURLException e) {
			Logger.error("HxURLIntent",
					"Browser_handleHexinProtocal:MalformedURLException:" + e);
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error("HxURLIntent",
					"Browser_handleHexinProtocal:Exception:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * 处理协议动作：刷新通行证、软件分享
	 */
	private void handleProtocolAction(String action, String[] actionArray,
			Context context) {
		// Both checks are substring tests and are independent, so one action string can trigger
		// both.
		if (action.indexOf("refresh_passport") >= 0) {
			NoticeManager.getInstance().refresh();
		}
		if (action.indexOf("softshare") >= 0) {// 软件分享, 传递给android程序
			if (actionArray != null) {
				HashMap<String, String> rs = new HashMap<String, String>(); // 存放从url参数中取出的值
				for (int i = 0; i < actionArray.length; i++) {
					String[] params = actionArray[i].split("=");
					// Only key=value pairs with exactly one '=' are kept. A pair like "a=b=c" or a
					// bare "flag" is skipped, and a duplicate key keeps its last value.
					if (params.length == 2) {
						rs.put(params[0], params[1]);
					}
				}
				this.shareText(rs.get("subject"), rs.get("content"), context);
			}
		}
	}

	/**
	 * 发送短信服务 参数： receiver^content^type
	 * 
	 * @param view
	 * @param url
	 */
	private void sendSms(View view, String url) {
		try {
			String receiver = null;// receiver=12345678901
			String content = null;// content=abcd1234
			String type = null; // type=ChinaMobile(移动)、ChinaTelecom(电信)、ChinaUnicom(联通)
			String[] arr = null;
			// Splits the whole URL on '^'. Entries match by prefix, so the part holding
			// "action=sms" itself matches none of them.
			arr = StringUtils.split(url, "^");
			for (String s : arr) {
				if (s.startsWith("receiver")) {// 号码
					receiver = extractAfterKey("receiver", s);
				} else if (s.startsWith("content")) {// 内容
					content = extractAfterKey("content", s);
				} else if (s.startsWith("type")) {// 运营商
					type = extractAfterKey("type", s);
				}
			}

			String sendActionId = null;// 行为id
			// The carrier type is matched case-insensitively. An unknown type leaves the action id
			// null, so no statistic is recorded.
			if (type != null && !"".equals(type)) {
				if ("ChinaMobile".equalsIgnoreCase(type)) {
					sendActionId = "smsregister.yidong";
				} else if ("ChinaTelecom".equalsIgnoreCase(type)) {
					sendActionId = "smsregister.dianxin";
				} else if ("ChinaUnicom".equalsIgnoreCase(type)) {
					sendActionId = "smsregister.liantong";
				}
			}

			if (receiver != null && content != null && view != null) {

				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("sms:" + receiver));
				smsIntent.putExtra("sms_body", content);
				PackageManager packageManager = view.getContext()
						.getPackageManager();
				// The SMS app is started only if some activity can handle the sms: intent.
				if (smsIntent.resolveActivity(packageManager) != null) {
					view.getContext().startActivity(smsIntent);
				}
			}

			// 统计
			BehaviorLogger behaviorlogger = AppContext.getTradeRequest();
			// The statistic is recorded whether or not the SMS screen was opened.
			if (behaviorlogger != null && sendActionId != null) {
				behaviorlogger.recordAction(sendActionId, 1,
						BehaviorLogger.getElapsedSeconds());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when a native handler consumed the URL or the view loaded it. It returns false
	 * only for a null url or activity, or when view is null and nothing consumed the URL.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url,
			PageBrowser pageBrowser, ProtocolCallback protocolCallback,
			Activity activity, Handler handler, boolean isNewsUrl) {
		if (url == null || activity == null) {
			Logger.error("HxURLIntent",
					"HxURLIntent_shouldOverrideUrlLoading: view=" + view
							+ ", url=" + url);
			return false;
		}
		if (dispatchUrl(view, url, pageBrowser, protocolCallback, activity,
				handler, null)) {
			return true;
		}
		if (isNewsUrl) {
			url = buildNewsUrl(url);
		}
		return loadUrlOrReplace(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url,
			PageBrowser pageBrowser, ProtocolCallback protocolCallback,
			Activity activity, Handler handler, boolean isNewsUrl,
			String mUrl) {
		if (url == null || activity == null) {
			Logger.error("HxURLIntent",
					"HxURLIntent_shouldOverrideUrlLoading: view=" + view
							+ ", url=" + url);
			return false;
		}
		if (dispatchUrl(view, url, pageBrowser, protocolCallback, activity,
				handler, mUrl)) {
			return true;
		}
		if (isNewsUrl) {
			url = buildNewsUrl(url);
		}
		// With a null view, loadUrlOrReplace returns false, so the already rewritten URL goes to
		// handleUrl. That call may post it as a request event, and this method still returns
		// false.
		if (loadUrlOrReplace(view, url)) {
			return true;
		}
		handleUrl(url, null, null, activity, null, true);
		
		return false;
	}

	/**
	 * Runs the ordered handler chain and returns false only when the URL should go on to normal
	 * loading. The only cases that return false are an http URL that matches no handler, and a
	 * payment URL that tryHandleNative declines.
	 */
	private boolean dispatchUrl(WebView view, String url,
			PageBrowser pageBrowser, ProtocolCallback protocolCallback,
			Activity activity, Handler handler, String mUrl) {
		boolean consumed = true;
		if (isTelUrl(url)) {// 拨打电话
			dialPhone(activity, url);
		} else if (isMailUrl(url)) {// 发送邮件
			sendMail(activity, url);
		} else if (isEqHexinUrl(url)) {
			handleHexinProtocol(url, activity, protocolCallback);
		} else if (isSmsUrl(url)) {// 用手机发送短信验证码信息
			sendSms(view, url);
		} else if (isGoBackUrl(url)) {

			if (view != null) {
				view.goBack();
			}
		} else if (isAddSelfStockUrl(url)) {// 添加自选股
			addSelfStock(url);
		} else if (isGetSelfStockUrl(url)) {// 回调
			replySelfStock(view, url);
		} else if (isJumpApplicationUrl(url)) {// 首站跳转应用
			launchAppByPackage(activity, url);
		} else if (isTellClientUrl(url)) {// 技术指标
			handleIndicatorParam(url);
		} else if (isSetCallbackUrl(url)) {// 设置回调函数
			handleSetCallback(url);
		} else if (isClientWebUrl(url)) {// 关闭页面
			finishIfNeeded(activity, url,mUrl);
		} else if (isAlixUrl(url)) {// 支付行为
			consumed = tryHandleNative(activity, url, pageBrowser, handler);
		} else if (isUnionUrl(url)) {// 银联支付
			if (activity != null && !activity.isFinishing()) {
				webHelper.requestUnionPayOrder(url, activity, handler);
			}
		} else if (isNotifyOpenOrCloseUrl(url)) {
			handleNotifyOpenOrClose(url);
		} else if (isClientUrl(url)) {// 客户端的url
			ClientHtmlJumper.handleUrl(url,mUrl);
		} else if (isCallbackChanelUrl(url)) {// 回调渠道id
			replyChanel(view, url);
		} else if ((view == null || url == null
				|| (view.isShown() || isHttpUrl(url))
				&& !startIntentUrl(view.getContext(), url))
				&& isHttpUrl(url)) {
			consumed = false;
		}
		return consumed;
	}

	private boolean isHttpUrl(String url) {
		// The "http" prefix already covers "https", so the second test never changes the result.
		return url != null
				&& (url.startsWith("http") || url.startsWith("https"));
	}

	private boolean startIntentUrl(Context context, String url) {
		if (context == null || url == null || url.startsWith("http")
				|| url.startsWith("https")) {
			return false;
		}
		final Intent intent;
		try {
			// Parses the URL as an intent: URI. A syntax error or no resolving activity returns
			// false.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		} catch (URISyntaxException ex) {
			return false;
		}
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		// Adding BROWSABLE and clearing the component and selector stop the parsed URI from naming
		// an exact target. The system then resolves the intent like any browsable link.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}

	/**
	 * 处理url，未被处理时发出页面请求
	 */
	public void handleUrl(String url, PageBrowser pageBrowser,
			ProtocolCallback protocolCallback, Activity activity,
			Handler handler, boolean isNewsUrl) {
		// Calls with a null view, so the URL is either consumed by a handler or posted to the app
		// as a request event of type 1/2710 carrying the URL.
		if (!shouldOverrideUrlLoading(null, url, pageBrowser,
				protocolCallback, activity, handler, isNewsUrl)) {
			RequestMessage requestMessage = new RequestMessage(
					1, 2710);
			requestMessage.setParam(new RuntimeParam(0, url));
			AppContext.dispatchEvent(requestMessage);
		}
	}

	private String extractAfterKey(String key, String s) {
		// Skips the key and the '=' after it, so "stockcode=600000" gives "600000". The string
		// must start with the key and be longer than it.
		return s.substring(key.length() + 1);
	}

	/**
	 * Accepts dot-separated identifiers made of letters, digits, '_' and '$', where no segment
	 * starts with a digit. "app.cb_1" passes, while "1a", "a..b" and "a." fail, because start
	 * stays true after a trailing dot.
	 */
	private static boolean isScriptFunctionName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		boolean start = true;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (start) {
				if (!(Character.isLetter(c) || c == '_' || c == '$')) {
					return false;
				}
				start = false;
			} else if (c == '.') {
				start = true;
			} else if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$')) {
				return false;
			}
		}
		return !start;
	}

	/**
	 * url tel://号码串名 或 tel:///号码串名 打电话
	 * 
	 * @param context
	 * @param url
	 */
	public void dialPhone(Context context, String url) {

		if (context == null || url == null || url.length() <= 6) {
			return;
		}
		String subStr = url.substring(6).trim();
		if (PhoneNumberUtils.isGlobalPhoneNumber(subStr)) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + subStr));
				// 检查以下这个intent有没有响应，有的话startActivity
				if (intent.resolveActivity(context.getPackageManager()) != null) {
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送邮件 mailto:邮件地址串
	 * 
	 * @param context
	 * @param url
	 */
	public void sendMail(Context context, String url) {
		if (context == null || url == null || url.length() <= 7) {
			return;
		}
		try {

			String mailSubStr = url.substring(7).trim();
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", mailSubStr, null));
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String buildNewsUrl(String url) {
		String newsUrl = null;
		if (url == null) {
			return null;
		}

		// A news URL gets a path suffix instead of query parameters. With v2_review unset, it ends
		// in "gphone/all_normal_G037.08.11.1.32_1_0/".
		if (isNewsUrl(url)) {
			int version = AppContext.getConfigStore().getInt(
					"v2_review", 1);

			String tmpNewsUrl = "gphone/all_normal_" + statVersion + "_"
					+ version + "_0/";
			newsUrl = url + tmpNewsUrl;
		} else {
			newsUrl = addCommonParams(url);
		}

		return newsUrl;
	}

	/** 判断是否是新闻url */
	private boolean isNewsUrl(String url) {

		boolean isContainNewsHost = false;

		ConfigStore configStore = AppContext.getConfigStore();
		// When the test flag is 1, the test info host also counts as news, and otherwise only the
		// news host does.
		if (configStore != null
				&& configStore.getInt(
						"is_news_test_url", 0) == 1) {

			if ((url.indexOf("testm.finance-portal.example/mobile/info") >= 0)
					|| (url.indexOf("news.finance-portal.example") >= 0)) {
				isContainNewsHost = true;
			}
		} else {
			if (url.indexOf("news.finance-portal.example") >= 0) {
				isContainNewsHost = true;
			}
		}

		return isContainNewsHost;
	}

	protected String addCommonParams(String url) {
		String newUrl = url;
		// The period and platform parameters are added without checking whether they already
		// exist. The remaining parameters are added only when absent.
		if (newUrl.indexOf("jumptopay.php") >= 0) {
			newUrl = StringUtils.addUrlParam(newUrl, "period=" + "3");
		}
		if (newUrl.indexOf("finance-portal.example/") >= 0) {
			newUrl = StringUtils.addUrlParam(newUrl, "platform=" + "gphone");
			// The news page gets font and, for one of the three named carriers, activity. Every
			// other page on this host gets appver, for and qsid instead.
			if (newUrl.indexOf("finance-portal.example/getEqNewsPage.php") >= 0) {// 针对/getEqNewsPage.php给予特别关照
				if (newUrl.indexOf("font=") < 0) {
					newUrl = StringUtils.addUrlParam(newUrl, "font=" +
							"normal");
				}
				DeviceInfoBuilder dib = new DeviceInfoBuilder(
						HexinApplication.getInstance());
				String sp = dib.getConfigValue("sp");
				if (sp != null
						&& !"".equals(sp)
						&& ("ChinaMobile".equals(sp)
								|| "ChinaTelecom".equals(sp) || "ChinaUnicom".equals(sp))) {
					if (newUrl.indexOf("activity=") < 0) {
						newUrl = StringUtils.addUrlParam(newUrl,
								"activity=" + "0");
					}
				}
			} else {
				if (newUrl.indexOf("appver=") < 0
					) {
					newUrl = StringUtils.addUrlParam(
							newUrl,
							"appver=" +
							statVersion);
				}
				if (newUrl.indexOf("for=") < 0) {
					newUrl = StringUtils.addUrlParam(newUrl, "for=" +
							forValue);
				}
				if (newUrl.indexOf("qsid=") < 0) {
					newUrl = StringUtils.addUrlParam(newUrl, "qsid=" +
							qsidValue);
				}
			}
		}
		return newUrl;
	}

	public void launchAppByPackage(Context context, String url) {
		if (context == null) {
			return;
		}
		String packageName = "";// Client.html?action=JumpApplication^packageName=packagename
		String className = "";
		String urlStr = "";
		String title = "";
		String temp;
		try {
			temp = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			temp = "";
			e.printStackTrace();
		}
		String[] temps = StringUtils.split(temp, "^");
		// Entries match by prefix, so an entry is read by the first key it starts with. The +1
		// skips the '=' after the key.
		for (String s : temps) {
			if (s.startsWith("packageName")
					&& s.length() > "packageName".length()) {
				packageName = s.substring("packageName".length() + 1);
			} else if (s.startsWith("className")
					&& s.length() > "className".length()) {
				className = s.substring("className".length() + 1);
			} else if (s.startsWith("url") && s.length() > "url".length()) {
				urlStr = s.substring("url".length() + 1);
			} else if (s.startsWith("title") && s.length() > "title".length()) {
				title = s.substring("title".length() + 1);
			}
		}
		// Launches the installed app directly. Otherwise it needs external storage to download
		// one, and a url value of one character or fewer shows an error toast.
		if (StringUtils.isAppInstalled(context, packageName)) {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} else if (StringUtils.getSdcardDir() != null) {
			if (urlStr == null || urlStr.length() <= 1) {
				CustomToast
						.makeText(
								context,
								context.getResources().getString(
										R.string.install_application_error),
								2000,
								3).show();
			} else {
				CustomToast
						.makeText(
								context,
								context.getResources().getString(
										R.string.update_application_info),
								2000,
								1).show();
				// With a package name the file is saved as <package>.apk. Without one,
				// shareWithParams names it with the current time in milliseconds.
				if (!"".equals(packageName)) {
					this.shareWithDetails(urlStr, packageName + ".apk", title,
							"", context);
				} else {
					this.shareWithParams(urlStr, title, "", context);
				}
			}
		} else {
			showNoSdcardDialog(context);
		}
	}

	/**
	 * 弹出sd 卡无法访问窗口
	 * 
	 * @param context
	 */
	private void showNoSdcardDialog(Context context) {
		if (context != null) {
			new AlertDialog.Builder(context)
					.setMessage(
							context.getResources().getString(R.string.needSdcard))
					.setTitle(
							context.getResources().getString(R.string.notice))
					.setNeutralButton(R.string.label_ok_key, null).create()
					.show();
		}
	}

	/**
	 * 构成分享消息
	 * 
	 * @param Caption
	 *            按钮文字
	 * @param Content
	 *            内容文字
	 * @param Url
	 *            完整url
	 * @return 分享消息
	 */
	private DownloadRequest buildShareMessage(String Caption, String Content,
			String Url) {
		// Naming the file with the current time in milliseconds keeps repeated downloads from
		// sharing a file name.
		String FileName = System.currentTimeMillis() + ".apk";
		return StringUtils.createDownloadRequest(Caption, FileName, Content,
				Url);
	}

	/** 分享消息 */

	public void shareMessage(DownloadRequest shareMsg, Context context) {
		try {
			// Nothing happens when no activity holder exists. A null context falls back to the
			// holder's activity.
			if (AppContext.getActivityHolder() != null) {
				Context ctx = context;
				if (ctx == null) {
					ctx = AppContext.getActivityHolder().getActivity();
				}

				// Downloads directly when background download is possible, and otherwise asks the
				// UI manager to show a download dialog.
				if (StringUtils.canDownloadInBackground(ctx)) {
					StringUtils.startDownload(ctx,
							shareMsg);
				} else {
					AbstractUIManager abstractUIManager = AppContext.getActivityHolder();
					if (abstractUIManager != null) {
						abstractUIManager.showDownloadDialog(shareMsg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享软件简介
	 * 
	 * @param Caption
	 *            按钮标题
	 * @param Content
	 *            内容文字
	 * @param Url
	 *            完整URL
	 */
	public void shareWithParams(String Caption, String Content, String Url,
			Context context) {
		// Shows the needSdcard toast instead of downloading when no storage directory is
		// available.
		java.io.File path = StringUtils.getSdcardDir();
		if (path != null) {
			DownloadRequest msg = buildShareMessage(Caption, Content, Url);
			shareMessage(msg, context);
		} else {
			Toast.makeText(context, R.string.needSdcard, Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 分享软件,传入完整参数
	 * 
	 * @param Caption
	 *            按钮上的文字
	 * @param FileName
	 *            分享软件名称，用作保存分享图标和保存分享消息等
	 * @param Content
	 *            分享的内容
	 * @param Url
	 *            分享下载地址
	 */
	public void shareWithDetails(String Caption, String FileName,
			String Content, String Url, Context context) {
		DownloadRequest msg = StringUtils.createDownloadRequest(Caption, FileName, Content,
				Url);
		shareMessage(msg, context);
	}

	/**
	 * Returns true whenever a view exists, even when url is null and nothing loads. URLs on the
	 * portal hosts are rewritten by buildNewsUrl first.
	 */
	private boolean loadUrlOrReplace(WebView view, String url) {
		if (view != null) {
			if (url != null && isHexinHost(url)) {
				url = buildNewsUrl(url);
				view.loadUrl(url);
			} else if (url != null) {
				view.loadUrl(url);
			}
			return true;
		}
		return false;
	}

	/**
	 * Host matching is by substring against the three portal host names. A URL that cannot be
	 * parsed is logged and counts as not matching.
	 */
	public boolean isHexinHost(String url) {
		if (url != null) {
			try {
				URL tmpURL = new URL(url);
				String host = tmpURL.getHost();
				if (host.indexOf("finance-portal.example") != -1
						|| host.indexOf("quote-portal.example") != -1
						|| host.indexOf("broker-portal.example") != -1) {
					return true;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean getCallbackSet() {
		return callbackSet;
	}

	public void setCallbackSet(boolean callbackSet) {
		this.callbackSet = callbackSet;
	}

	public String getLoginCallback() {
		return loginCallback;
	}

	public boolean getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(boolean loginFlag) {
		this.loginFlag = loginFlag;
	}

	public String getCallbackName() {
		return callbackName;
	}

}
