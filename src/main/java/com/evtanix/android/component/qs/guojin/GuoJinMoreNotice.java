/*
 * Shows a web notice page in a Browser view. Both constructors read the page URL from a string
 * resource; inflate finds the views and configures the browser, which then loads that URL with a
 * NoticeWebViewClient bound to this view. The back button loads a stored pending URL once, or
 * otherwise dispatches an app request. dismissProgressBar hides the wait dialog on the first
 * finished load, and public static accessors let code outside the instance read and set currentUrl
 * and pendingUrl and call sendAction.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.NoticeWebViewClient;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GuoJinMoreNotice extends LinearLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer, DataReceiver {

	private Browser browser;
	private Button backButton;
	/**
	 * Set in both constructors, so it is ready before onFinishInflate loads it.
	 */
	private String noticeUrl;
	/**
	 * Back-button target: a non-null value other than the text "null" is loaded once and then
	 * cleared.
	 */
	private String pendingUrl = null;
	private String currentUrl = null;
	private Context context;
	/**
	 * Starts false and is only ever set to true, so dismissProgressBar hides the wait dialog at
	 * most once per instance.
	 */
	private boolean pageLoaded;

	public GuoJinMoreNotice(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		noticeUrl = getContext().getResources().getString(R.string.url_guojin_notice);
	}

	public GuoJinMoreNotice(Context context) {
		super(context);
		this.context = context;
		noticeUrl = getContext().getResources().getString(R.string.url_guojin_notice);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.view_browser);
		backButton = (Button) findViewById(R.id.navi_btn_back);
		backButton.setOnClickListener(this);
		configureBrowser();
	}

	private void configureBrowser() {
		// JavaScript is enabled and pages without a declared charset are decoded as UTF-8; the web
		// client is set before loadUrl so it sees this first load.
		WebSettings webSettings = browser.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
		browser.setGoBackEnable(true);
		browser.setFocusNeeded(true);
		browser.setWebViewClient(new NoticeWebViewClient(this));
		browser.loadUrl(noticeUrl);
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String transferData) {
		return 0;
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onRemove() {
		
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
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void receive(ResponseBase dataPacket) {

	}

	@Override
	public void request() {

	}

	/**
	 * Dismisses the wait dialog once, on the first finished load, and sets pageLoaded. Exceptions
	 * from the frame lookup are swallowed.
	 */
	public void dismissProgressBar() {
		try {
			if (!pageLoaded) {
				pageLoaded = true;
				AbstractUIManager activityHost = UiDialogManager.getAppFrame().getDataManager();
				if (activityHost != null) {
					activityHost.hideWaitDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a request of type 1 with the given key code; data is attached as RuntimeParam 12 only
	 * when non-empty, so null or "" sends the request with no parameter.
	 */
	private void sendAction(int keyCode, String data) {
		Request request = new RequestMessage(1, keyCode);
		if (data != null && !"".equals(data)) {
			request.setParam(new RuntimeParam(12, data));
		}
		AppContext.dispatchEvent(request);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// A pending URL is consumed by one press; the next press, with none pending,
			// dispatches request 2066 with its flag set to false.
			if (null != this.pendingUrl && !this.pendingUrl.equals("null")) {
				this.browser.loadUrl(this.pendingUrl);
				this.pendingUrl = null;
			} else {
				RequestMessage msg = new RequestMessage(0, 2066);
				msg.setFlag(false);
				AppContext.dispatchEvent(msg);
			}
		}
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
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

	/**
	 * These public static accessors expose private fields and sendAction outside the instance;
	 * each setter returns the value it stored.
	 */
	public static Browser getBrowser(GuoJinMoreNotice notice) {
		return notice.browser;
	}

	public static String setCurrentUrl(GuoJinMoreNotice notice, String url) {
		notice.currentUrl = url;
		return url;
	}

	public static void invokeSendAction(GuoJinMoreNotice notice, int keyCode, String data) {
		notice.sendAction(keyCode, data);
	}

	public static String getCurrentUrl(GuoJinMoreNotice notice) {
		return notice.currentUrl;
	}

	public static String setPendingUrl(GuoJinMoreNotice notice, String url) {
		notice.pendingUrl = url;
		return url;
	}

	public static Context getHostContext(GuoJinMoreNotice notice) {
		return notice.context;
	}

}
