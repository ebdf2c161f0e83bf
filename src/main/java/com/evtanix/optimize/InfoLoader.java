package com.evtanix.optimize;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Future;

/**
 * Loads one news/info feed over HTTP on a pool thread, parses it with the page's processor and
 * reports to the StructListener: handleStruct with the result, then the status (1 requesting,
 * 2 done, 4 request failed, 6 no network, 7 data that cannot be parsed). A new request replaces
 * the running one; the result of a cancelled request is dropped.
 */
public class InfoLoader {

	public static final int STATUS_IDLE = 0;
	public static final int STATUS_REQUESTING = 1;
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_FAILED = 4;
	public static final int STATUS_NETWORK = 6;
	public static final int STATUS_DATA_ERROR = 7;

	private final Context context;
	private final String pageName;
	private StructListener listener;
	private volatile int status = STATUS_IDLE;
	private volatile Future<?> running;
	private volatile int requestNo;
	private LoadingDialog dialog;

	public InfoLoader(Context context, String pageName) {
		this.context = context;
		this.pageName = pageName;
	}

	public void setStructListener(StructListener listener) {
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	public boolean isRequesting() {
		return status == STATUS_REQUESTING;
	}

	/**
	 * @param headers extra request headers (may be null)
	 * @param title   progress text shown in a loading dialog while the request runs (null: none)
	 * @param force   ask past the HTTP cache (pull to refresh)
	 */
	public void request(final String url, final NewsStreamProcessor processor, HashMap headers, String title,
			boolean force) {
		cancelRequest();
		final HashMap requestHeaders = headers != null ? new HashMap(headers) : new HashMap();
		if (force) {
			requestHeaders.put("Cache-Control", "no-cache");
		}
		showDialog(title);
		final int no = ++requestNo;
		setStatus(STATUS_REQUESTING, no);
		running = TaskExecutor.getInstance().submit(new Runnable() {
			public void run() {
				load(no, url, processor, requestHeaders);
			}
		});
	}

	public void requestWithTitle(String url, NewsStreamProcessor processor, String title) {
		request(url, processor, null, title, false);
	}

	public void cancelRequest() {
		requestNo++;
		Future<?> f = running;
		if (f != null) {
			f.cancel(true);
			running = null;
		}
		if (status == STATUS_REQUESTING) {
			status = STATUS_IDLE;
		}
		dismissDialog();
	}

	private void load(int no, String url, NewsStreamProcessor processor, HashMap headers) {
		Logger.debug("AM_NEWS", pageName + " InfoLoader load " + url);
		HttpStreamResult result = HttpUtil.requestStream(url, headers, true);
		if (result == null || result.stream == null) {
			setStatus(result != null && result.responseCode == -3 ? STATUS_NETWORK : STATUS_FAILED, no);
			return;
		}
		ParseResult2 struct;
		try {
			struct = NewsDataParser.parseStream(result.stream, processor);
		} finally {
			if (result.connection != null) {
				result.connection.disconnect();
			}
		}
		if (no != requestNo) {
			return;
		}
		if (struct == null) {
			setStatus(STATUS_DATA_ERROR, no);
			return;
		}
		if (listener != null) {
			listener.handleStruct(struct);
		}
		setStatus(STATUS_SUCCESS, no);
	}

	private void setStatus(int newStatus, int no) {
		if (no != requestNo) {
			return;
		}
		status = newStatus;
		if (newStatus != STATUS_REQUESTING) {
			running = null;
			dismissDialog();
		}
		if (listener != null) {
			listener.changeInfoStatus(newStatus);
		}
	}

	private void showDialog(String title) {
		if (title == null || AppContext.getActivityHolder() == null) {
			return;
		}
		dismissDialog();
		dialog = new LoadingDialog(AppContext.getActivityHolder().getActivity());
		dialog.setMessage(title);
		try {
			dialog.show();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void dismissDialog() {
		final LoadingDialog d = dialog;
		dialog = null;
		if (d != null && context != null) {
			new android.os.Handler(context.getMainLooper()).post(new Runnable() {
				public void run() {
					d.cancel();
				}
			});
		}
	}
}
