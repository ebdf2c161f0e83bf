/*
 * Wraps WebView with page-level helpers. Layout attributes may name a URL, and setters for three
 * listeners each install a fresh BrowserPageClient that calls back into this view. A single
 * ProgressDialog is shown and dismissed around loads and stops loading when cancelled.
 * onBackAction chooses between web history, a close listener and a global back event.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evtanix.optimize.AdLoadListener;
import com.evtanix.optimize.BrowserPageClient;
import com.evtanix.optimize.LoadListener;
import com.evtanix.optimize.OnBackListener;
import com.evtanix.optimize.ReloadCallback;
import com.evtanix.optimize.ResourceIds;

/**
 * 应用内浏览器控件。页面在前台时登记为返回键的第一处理者：有历史时返回上一页。
 */
public class Browser extends WebView implements OnBackListener, DialogInterface.OnCancelListener {

	/** 取消加载等待框时停止加载网页 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// The progress dialog is created with this view as its cancel listener, so cancelling it
		// lands here.
		stopLoading();
	}

	public Browser(Context context) {
		super(context);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the constructors that take attributes read the url; the one-argument constructor
		// leaves customerUrl null.
		readAttributes(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/** 布局里给定的页面地址(Browser 的 url 属性)，没有时为 null */
	private String customerUrl;

	private void readAttributes(Context context, AttributeSet attrs) {
		// The TypedArray is recycled right after reading, as Android requires for obtained
		// attribute arrays.
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Browser);
		customerUrl = array.getString(ResourceIds.Browser_url);
		array.recycle();
	}

	public String getCustomerUrl() {
		return customerUrl;
	}

	/** 返回键退到第一页后再按时通知的对象(如 VIP 资讯页关闭自己) */
	private ReloadCallback backStackClearListener;

	public void setBackStackClearListener(ReloadCallback listener) {
		this.backStackClearListener = listener;
	}

	/** 页面加载完成时的通知对象，由 BrowserPageClient 回调 */
	public LoadListener loadFinishedListener;

	public void setLoadFinishedListener(LoadListener listener) {
		this.loadFinishedListener = listener;
		// Each setter replaces the WebViewClient with a new BrowserPageClient built from this
		// view, so listeners set earlier stay reachable through their fields.
		setWebViewClient(new BrowserPageClient(this));
	}

	/** 页面加载出错时通知的对象(广告页 ADWebView)，由 BrowserPageClient 回调 */
	private AdLoadListener failedToLoadUrlListener;

	public void setFailedToLoadUrlListener(AdLoadListener listener) {
		this.failedToLoadUrlListener = listener;
		setWebViewClient(new BrowserPageClient(this));
	}

	/** 载入页面后按它的地址更新标题栏(如选股页的“使用说明”图标)，由 BrowserPageClient 回调 */
	public com.evtanix.optimize.TitleViewUpdater titleViewUpdater;

	public void setSynchCustomTitleViewListener(com.evtanix.optimize.TitleViewUpdater updater) {
		this.titleViewUpdater = updater;
		setWebViewClient(new BrowserPageClient(this));
	}

	public AdLoadListener getFailedToLoadUrlListener() {
		return failedToLoadUrlListener;
	}

	/** 加载页面给出的地址(资讯正文、消息等)，按 getLoadUrl 的形式载入 */
	public void loadCustomerUrl(String url) {
		// A null url loads an empty string, and " page " loads as "page".
		loadUrl(getLoadUrl(url));
	}

	/** 给出的地址实际载入(和分享)的形式：去掉首尾空白；没有地址时为空串 */
	public String getLoadUrl(String url) {
		return url == null ? "" : url.trim();
	}

	/** 返回键是否在网页历史里后退(如公告页)；为 false 时返回键不动网页 */
	private boolean goBackEnable = true;

	public void setGoBackEnable(boolean enable) {
		this.goBackEnable = enable;
	}

	/** 网页里有输入框的页面(登录、找回密码等)需要触摸时取得焦点，以便弹出键盘 */
	public void setFocusNeeded(boolean needed) {
		// Both focus flags move together; focus is requested only when enabling, and disabling
		// does not clear existing focus.
		setFocusable(needed);
		setFocusableInTouchMode(needed);
		if (needed) {
			requestFocus();
		}
	}

	/** 网页加载的日志统计：地址和事件(10001 开始加载，10002 加载完成)记入用户行为日志 */
	public void countUrl(String url, int type) {
		// Records the url, the event type and the elapsed seconds from BehaviorLogger in one call.
		com.evtanix.optimize.AppContext.getTradeRequest().recordAction(url, type,
				com.evtanix.optimize.BehaviorLogger.getElapsedSeconds());
	}

	/** 加载出错时改为显示的页面地址(webview_requesterror_url) */
	public String errorUrl;

	/** 开始加载网页时是否弹出等待框 */
	public boolean isNeedShowProgressbar = true;

	/** 本次加载的等待框还未弹出；页面加载完成(onPageReady)后复位 */
	public boolean progressShowing = true;

	/** 网页发起的操作(UrlIntentHandler)回到 UI 线程用的 Handler */
	public android.os.Handler handler = new android.os.Handler();

	private android.app.ProgressDialog progressDialog;

	/** 弹出加载等待框，取消时停止加载(onCancel) */
	public void showProgressBar() {
		// The null check keeps a second call from stacking another dialog; the arguments make it
		// indeterminate and cancelable, with this view as cancel listener.
		if (progressDialog == null) {
			progressDialog = android.app.ProgressDialog.show(getContext(),
					getResources().getString(com.evtanix.plat.android.YintaiSecurity.R.string.waiting_dialog_title),
					getResources().getString(com.evtanix.plat.android.YintaiSecurity.R.string.waiting_dialog_notice),
					true, true, this);
		}
	}

	public void dismissProgressBar() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next showProgressBar create a new dialog.
			progressDialog = null;
		}
	}

	/** 页面加载完成：下次开始加载时再弹出等待框 */
	public void onPageReady() {
		progressShowing = true;
	}

	/** 网页经 hexin 协议调用客户端(JS 桥)：动作本身由 UrlIntentHandler 处理，这里记入日志 */
	public void handleBridgeCall(String functionName, String[] functionParams, Context context) {
		// Logs the function name and the parameter count, counting null params as 0.
		com.evtanix.optimize.Logger.debug("Browser", "handleBridgeCall:" + functionName + ","
				+ (functionParams == null ? 0 : functionParams.length));
	}

	@Override
	public void onBackAction() {
		// Web history is used first, and only when goBackEnable is true; otherwise the close
		// listener runs, and a global back event is sent only when there is no listener.
		if (goBackEnable && canGoBack()) {
			goBack();
		} else if (backStackClearListener != null) {
			backStackClearListener.close();
		} else {
			// 没有可回退的网页：回到上一页，与标题栏返回按钮相同 (见 GJNewNavi.onBackAction)
			com.evtanix.optimize.AppContext.dispatchEvent(new com.evtanix.optimize.UiEvent(1));
		}
	}
}
