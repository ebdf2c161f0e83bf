/*
 * Loads news on the shared task executor. request fetches the URL as a stream and parses it with
 * the caller's processor. The result then goes to the single registered StructListener: on success
 * handleStruct and then changeInfoStatus(2), on failure changeInfoStatus(4). If no listener is
 * registered when loading ends, the result is dropped.
 */
package com.evtanix.optimize;

import android.content.Context;

/**
 * 页面内的资讯请求：在线程池里按 URL 取回包，交给解析器(parse)解析，结果经 StructListener
 * 交给登记的页面(handleStruct，再 changeInfoStatus(2))；请求或解析失败时 changeInfoStatus(4)。
 * 页面离开时注销，之后到的结果丢弃。
 */
public class NewsRequestClient {

	private final Context context;
	private final String ownerName;
	private StructListener listener;

	public NewsRequestClient(Context context, String ownerName) {
		this.context = context;
		this.ownerName = ownerName;
	}

	public void register(StructListener listener) {
		// Only one listener is held, so a new registration replaces the earlier one.
		this.listener = listener;
	}

	public void unregister(StructListener listener) {
		// A page unregistering late does not remove a listener that another page registered after
		// it.
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void request(final String url, final NewsStreamProcessor processor) {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				load(url, processor);
			}
		});
	}

	private void load(String url, NewsStreamProcessor processor) {
		Logger.debug("AM_SETTING", ownerName + " NewsRequestClient load " + url);
		HttpStreamResult result = HttpUtil.requestStream(url, null, true);
		ParseResult2 struct = null;
		// A null result or stream leaves struct null, which leads to status 4 below.
		if (result != null && result.stream != null) {
			try {
				struct = processor.parse(result.stream);
			} finally {
				try {
					result.stream.close();
				} catch (java.io.IOException e) {
				}
				if (result.connection != null) {
					result.connection.disconnect();
				}
			}
		}
		// Reading the listener once keeps a concurrent unregister from changing it between the
		// null check and the calls.
		StructListener l = listener;
		if (l == null) {
			return;
		}
		if (struct != null) {
			// The struct is delivered before status 2, so the listener already has the data when
			// it hears of success.
			l.handleStruct(struct);
			l.changeInfoStatus(2);
		} else {
			l.changeInfoStatus(4);
		}
	}
}
