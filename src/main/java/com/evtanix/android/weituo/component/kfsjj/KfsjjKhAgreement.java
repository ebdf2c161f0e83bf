/*
 * Shows an agreement page in a WebView and passes server replies on as dialogs. The URL comes from
 * the runtime parameter. Each onForeground sends a load message to AgreementHandler, so
 * onFinishInflate and parseRuntimeParam must both have run before that. receive turns each text
 * reply into a handler message whose obj is the reply text. The static getters and the two show
 * methods let other classes reach this page's URL, pattern, WebView and dialogs.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.AgreementHandler;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowAlertRunnable;
import com.evtanix.optimize.ShowConfirmRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 基金开户协议：在 WebView 里打开页面参数给的协议地址(不是 http/https 地址时提示“URL地址不正确”)。
 * 服务器发来的信息以提示框显示；办理成功(3051)的提示确定后返回上一页。
 */
public class KfsjjKhAgreement extends LinearLayout implements PageLifecycleListener, ComponentContainer,
		DataReceiver {

	private static final String URL_PATTERN = "^(https?|file)://[^\\s]+$";
	/**
	 * Message codes sent to agreementHandler: onForeground sends MSG_LOAD, and receive sends
	 * MSG_TEXT or MSG_SUCCESS.
	 */
	private static final int MSG_LOAD = 1;
	private static final int MSG_TEXT = 2;
	private static final int MSG_SUCCESS = 3;
	/**
	 * Reply code that makes receive choose MSG_SUCCESS instead of MSG_TEXT.
	 */
	private static final int TEXT_DONE = 3051;

	private WebView webView;
	private String agreementUrl;
	private AgreementHandler agreementHandler;

	public KfsjjKhAgreement(Context context) {
		super(context);
	}

	public KfsjjKhAgreement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String getAgreementUrl(KfsjjKhAgreement page) {
		return page.agreementUrl;
	}

	public static String getUrlPattern() {
		return URL_PATTERN;
	}

	public static WebView getWebView(KfsjjKhAgreement page) {
		return page.webView;
	}

	/**
	 * Posts onto this view's message queue, so the alert is built on the UI thread even when this
	 * is called from another thread.
	 */
	public void showTextMessage(String message) {
		post(new ShowAlertRunnable(this, message));
	}

	public void showSuccessMessage(String message) {
		post(new ShowConfirmRunnable(this, message));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The handler is created here and not in a field initializer, so an onForeground call
		// before inflation would find it null.
		agreementHandler = new AgreementHandler(this, null);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValue() instanceof String) {
			// Only string values are taken, with surrounding spaces trimmed. A null param or a
			// non-string value keeps the previous URL.
			agreementUrl = ((String) param.getValue()).trim();
		}
	}

	@Override
	public void onForeground() {
		agreementHandler.sendEmptyMessage(MSG_LOAD);
	}

	@Override
	public void receive(ResponseBase data) {
		if (data instanceof DataRecord) {
			DataRecord record = (DataRecord) data;
			Message msg = new Message();
			// Every code other than 3051 is shown as plain text. The content string travels as
			// msg.obj in both cases.
			msg.what = record.getCode() == TEXT_DONE ? MSG_SUCCESS : MSG_TEXT;
			msg.obj = record.getContent();
			agreementHandler.sendMessage(msg);
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Drops this receiver's registration when the page is removed.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		// Returns a new default config on each call instead of null.
		return new PageLayoutConfig();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
