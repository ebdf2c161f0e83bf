package com.evtanix.optimize;

import android.content.Context;

/**
 * Fetches one data file over HTTP on a pool thread; the processor parses it and keeps a copy as
 * dir + fileName (the cache its owner reads later). The StructListener gets handleStruct with the
 * result, then status 2 (done); 4 when the request or the parse fails.
 */
public class CachedDataRequester {

	private final Context context;
	private final String ownerName;
	private StructListener listener;
	/** 请求发出后到结果交给 listener 之前为 true */
	private volatile boolean requesting;

	public CachedDataRequester(Context context, String ownerName) {
		this.context = context;
		this.ownerName = ownerName;
	}

	public void setStructListener(StructListener listener) {
		this.listener = listener;
	}

	/**
	 * @param force ask past the HTTP cache
	 */
	public void request(final String url, final NewsStreamProcessor processor, final String dir,
			final String fileName, boolean force) {
		final java.util.HashMap headers = new java.util.HashMap();
		if (force) {
			headers.put("Cache-Control", "no-cache");
		}
		requesting = true;
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				try {
					load(url, processor, dir, fileName, headers);
				} finally {
					requesting = false;
				}
			}
		});
	}

	public boolean isRequesting() {
		return requesting;
	}

	private void load(String url, NewsStreamProcessor processor, String dir, String fileName,
			java.util.HashMap headers) {
		Logger.debug("AM_SETTING", ownerName + " CachedDataRequester load " + url);
		HttpStreamResult result = HttpUtil.requestStream(url, headers, true);
		ParseResult2 struct = null;
		if (result != null && result.stream != null) {
			try {
				struct = processor.parseAndSave(result.stream, dir, fileName);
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
		StructListener l = listener;
		if (l == null) {
			return;
		}
		if (struct != null) {
			l.handleStruct(struct);
			l.changeInfoStatus(2);
		} else {
			l.changeInfoStatus(4);
		}
	}
}
