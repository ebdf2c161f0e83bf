/*
 * Handles page completion and link clicks for the web view of a GJFirstPage. When loading
 * finishes, the page's progress bar is hidden. A link without "requestType" loads in the same
 * view. A link with it is split into key=value pairs and turned into at most one page action.
 * Every link is consumed, because both branches return true.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.qs.guojin.GJFirstPage;

/**
 * 国金首页网页的加载回调。网页中的链接带 requestType 时是客户端请求，参数以 '^' 分隔：
 * pageId 为交易(2602)时打开交易登录；requestType=1 时检查升级；带 url 的链接在资讯导航页(2075)中打开，
 * 返回时回到当前网页。其余链接在首页浏览器中加载。
 */
public class GJFirstPageWebViewClient extends WebViewClient {
	final GJFirstPage page;

	public GJFirstPageWebViewClient(GJFirstPage page) {
		this.page = page;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		page.dismissProgressBar();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null || url.indexOf("requestType") < 0) {
			view.loadUrl(url);
			return true;
		}
		int type = -1;
		String pageId = null;
		String pageUrl = null;
		for (String parameter : StringUtils.split(url, "^")) {
			int k = parameter.indexOf('=');
			if (k < 0) {
				continue;
			}
			String key = parameter.substring(0, k);
			String value = parameter.substring(k + 1);
			// endsWith lets the first segment's key carry the URL prefix:
			// "a.html?requestType=1^pageId=9" gives the key "a.html?requestType" and the type 1.
			if (key.endsWith("requestType")) {
				type = Integer.parseInt(value);
			} else if (key.equalsIgnoreCase("pageId")) {
				pageId = value;
			} else if (key.equals("url")) {
				pageUrl = value;
			}
		}
		if (GJFirstPage.getRequestFuncId(page).equals(pageId)) {
			GJFirstPage.reloadPage(page);
		} else if (type == 1) {
			GJFirstPage.dispatchAction(page, type, "");
		} else if (pageUrl != null) {
			// 资讯页返回时回到当前网页
			GJFirstPage.setAccountKey(page, view.getUrl());
			// A relative url is appended to the page's news base; a url starting with "http" is
			// used as it is.
			String newsUrl = pageUrl.startsWith("http") ? pageUrl : GJFirstPage.getNewsUrl(page) + pageUrl;
			GJFirstPage.dispatchAction(page, type, newsUrl);
		}
		return true;
	}
}
