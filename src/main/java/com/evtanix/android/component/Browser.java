package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evtanix.optimize.BrowserPageClient;
import com.evtanix.optimize.LoadListener;
import com.evtanix.optimize.OnBackListener;

/**
 * 应用内浏览器控件。页面在前台时登记为返回键的第一处理者：有历史时返回上一页。
 */
public class Browser extends WebView implements OnBackListener {

	public Browser(Context context) {
		super(context);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 页面加载完成时的通知对象，由 BrowserPageClient 回调 */
	public LoadListener loadFinishedListener;

	public void setLoadFinishedListener(LoadListener listener) {
		this.loadFinishedListener = listener;
		setWebViewClient(new BrowserPageClient(this));
	}

	/** 加载页面给出的地址(资讯正文、消息等)，按 getLoadUrl 的形式载入 */
	public void loadCustomerUrl(String url) {
		loadUrl(getLoadUrl(url));
	}

	/** 给出的地址实际载入(和分享)的形式：去掉首尾空白；没有地址时为空串 */
	public String getLoadUrl(String url) {
		return url == null ? "" : url.trim();
	}

	@Override
	public void onBackAction() {
		if (canGoBack()) {
			goBack();
		}
	}
}
