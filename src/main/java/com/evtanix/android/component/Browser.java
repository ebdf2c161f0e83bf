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
		stopLoading();
	}

	public Browser(Context context) {
		super(context);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/** 布局里给定的页面地址(Browser 的 url 属性)，没有时为 null */
	private String customerUrl;

	private void readAttributes(Context context, AttributeSet attrs) {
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
		setFocusable(needed);
		setFocusableInTouchMode(needed);
		if (needed) {
			requestFocus();
		}
	}

	@Override
	public void onBackAction() {
		if (goBackEnable && canGoBack()) {
			goBack();
		} else if (backStackClearListener != null) {
			backStackClearListener.close();
		}
	}
}
