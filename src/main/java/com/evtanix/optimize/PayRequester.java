package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;

/**
 * 支付宝支付的鉴权请求：在后台线程请求鉴权地址，服务器确认支付成功(errno 为 1)时在主线程通知发起支付的网页宿主。
 */
public class PayRequester {

	private final Context context;

	private PageBrowser pageBrowser;

	public PayRequester(Context context) {
		this.context = context;
	}

	public void setPageBrowser(PageBrowser pageBrowser) {
		this.pageBrowser = pageBrowser;
	}

	/**
	 * @param url 鉴权地址
	 * @param timeout 连接超时(毫秒)
	 */
	public void startRequest(String url, int timeout) {
		// This network call runs on the calling thread, so startRequest belongs on a background
		// thread.
		String result = NetworkManager.getJsonStringFromUrl(url, timeout);
		// With no browser set, the result is dropped. The browser is checked before posting, so a
		// browser set later still misses this result.
		if (PaySupport.isOrderInfoSuccess(result) && pageBrowser != null) {
			// notifyPaySuccess changes the UI, so it is posted to the context's main looper.
			new Handler(context.getMainLooper()).post(new Runnable() {
				public void run() {
					pageBrowser.notifyPaySuccess();
				}
			});
		}
	}
}
