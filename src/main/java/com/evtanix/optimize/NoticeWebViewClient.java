/*
 * Drives the notice WebView: finishing a page hides the screen's progress bar, and every link the
 * user follows is intercepted. Links containing "requestType" are parsed as '^'-separated
 * key:value pairs that set the screen's current URL and then trigger a page action or a pending
 * URL. All other links go to the browser's loadCustomerUrl.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.qs.guojin.GuoJinMoreNotice;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoticeWebViewClient extends WebViewClient {
	
	final GuoJinMoreNotice guoJinMoreNotice;

	public NoticeWebViewClient(GuoJinMoreNotice notice) {
		guoJinMoreNotice = notice;
	}
			
	@Override
	public void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		guoJinMoreNotice.dismissProgressBar();
	}
	@Override
	public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		Logger.debug("GuoJinMoreNotice", "onPageStarted: url=" + url);
		super.onPageStarted(webview, url, bitmap);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Logger.debug("GuoJinMoreNotice", "shouldOverrideUrlLoading: url=" + url);
		if (GuoJinMoreNotice.getBrowser(guoJinMoreNotice) != null)
			GuoJinMoreNotice.getBrowser(guoJinMoreNotice).requestFocusFromTouch();
		if (url != null && url.indexOf("requestType") >= 0)
			handleUrlRequest(webview, url);
		else
			GuoJinMoreNotice.getBrowser(guoJinMoreNotice).loadCustomerUrl(url);
		// Returning true stops the WebView from loading the URL itself.
		return true;
	}
	@Override
	public void onLoadResource(WebView view, String url) {
		Logger.debug("GuoJinMoreNotice", (new StringBuilder()).append("onLoadResource: url=").append(url).toString());
		super.onLoadResource(view, url);
	}			
	
	/**
	 * Drops the key and the one separator character after it, so "url:a.html" with key "url" gives
	 * "a.html". "pageId:" pairs work with key "pageid" because both keys have the same length.
	 */
	private String extractValue(String key, String src) {
		return src.substring(key.length() + 1);
	}
	
	private void handleUrlRequest(WebView webview, String url) {
		// Cleared first so a URL without a url: pair leaves no stale value.
		GuoJinMoreNotice.setCurrentUrl(guoJinMoreNotice, null);
		int requestType = -1;
		String pageIndex = null;
		// For "requestType:2^pageid:1001^url:a.html" the loop sets requestType to 2, pageIndex to
		// "1001" and the current URL to "a.html".
		String userDataPairs[] = StringUtils.split(url, "^");
		for (int i = 0; i < userDataPairs.length; i++) {
			String pair = userDataPairs[i].trim();
			if (pair.startsWith("pageid:") || pair.startsWith("pageId:"))
				pageIndex = extractValue("pageid", pair);
			else if (pair.startsWith("url:"))
				GuoJinMoreNotice.setCurrentUrl(guoJinMoreNotice, extractValue("url", pair));
			else if (pair.startsWith("requestType")) {
				try {
					requestType = Integer.parseInt(extractValue("requestType", pair));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// Type 2 runs the send action for the numeric page id, except for page id "2205". Type 7
		// stores the pending URL as a resource prefix plus the current URL. Any other type,
		// including -1 when none was parsed, does nothing.
		if (requestType == 2) {
			try {
				if (pageIndex != null && !pageIndex.equals("2205"))
					GuoJinMoreNotice.invokeSendAction(guoJinMoreNotice, Integer.parseInt(pageIndex), GuoJinMoreNotice.getCurrentUrl(guoJinMoreNotice));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if (requestType == 7) {
			GuoJinMoreNotice.setPendingUrl(guoJinMoreNotice, GuoJinMoreNotice.getHostContext(guoJinMoreNotice).getResources().getString(R.string.guojin_news_httpaddr_test) + GuoJinMoreNotice.getCurrentUrl(guoJinMoreNotice));
		}
	}
}
