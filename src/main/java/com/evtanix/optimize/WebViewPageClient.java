/*
 * Hooks the WebView's load cycle. onPageStarted clears the loaded flag and shows the wait box.
 * onPageFinished calls notifyIfNotLoaded, clears history when takeNeedReload reports a pending
 * reload, and sets the parsed title. Returning true for internal urls means the activity loads
 * them itself.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.plat.android.WebViewActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 网页 activity 的页面加载监听：开始加载时显示等待框；加载完成时关闭等待框、更新标题，重新加载初始页后清空
 * 回退记录；内部链接由 activity 加上统计参数后加载；出错时显示出错页。
 */
public class WebViewPageClient extends WebViewClient {

	final WebViewActivity activity;

	public WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.isInternalUrl(url)) {
			activity.loadPage(url);
			return true;
		}
		// Other urls return false, so the WebView loads them directly.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		WebViewActivity.setLoaded(activity, false);
		WebViewActivity.showProgress(activity, null,
				activity.getResources().getString(R.string.waiting_dialog_notice));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WebViewActivity.notifyIfNotLoaded(activity);
		if (WebViewActivity.takeNeedReload(activity)) {
			// Clearing history here stops Back from returning to pages loaded before the reload.
			view.clearHistory();
		}
		String title = WebViewActivity.parseTitle(activity);
		if (title != null && title.length() > 0) {
			WebViewActivity.getTitleView(activity).setText(title);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error replaces the page with the error page url taken from resources.
		view.loadUrl(activity.getResources().getString(R.string.webview_requesterror_url));
	}
}
