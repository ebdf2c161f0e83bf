/*
 * Runs GET requests for RequestTask2 objects off the calling thread, using one in-memory response
 * cache per manager. execute hands perform to TaskExecutor. perform builds the name/value list,
 * looks up the cache, fetches and caches non-null data, clears task.running, and then calls
 * onSuccess, onTimeout or onError.
 */
package com.evtanix.optimize;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程执行 RequestTask2(HTTP GET)，结果交给 HttpCallback(在后台线程回调)：
 * 成功 onSuccess(数据, 地址)，超时 onTimeout，其他失败 onError。
 * 成功的应答按地址+参数缓存；任务未设 forceRequest 时直接用缓存。
 */
public class RequestManager {

	private final Map<String, byte[]> cache = new HashMap<String, byte[]>();

	public void execute(final RequestTask2 task, final HttpCallback callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				perform(task, callback);
			}
		});
	}

	public void send(RequestTask2 task, HttpCallback callback) {
		execute(task, callback);
	}

	private void perform(RequestTask2 task, HttpCallback callback) {
		String url = String.valueOf(task.url);
		List params = new ArrayList();
		for (Map.Entry<String, String> entry : task.params.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// Key is the URL followed by the list's text form, e.g. url "u" with one pair a=1 gives
		// "u[a=1]".
		String key = url + params;
		byte[] data;
		synchronized (cache) {
			data = task.forceRequest ? null : cache.get(key);
		}
		try {
			// A null fetch result is not cached, so the next run fetches again, and onSuccess
			// still receives null.
			if (data == null) {
				data = HttpClientUtil.getBytes(url, params, 1);
				if (data != null) {
					synchronized (cache) {
						cache.put(key, data);
					}
				}
			}
			// running is cleared before each callback, so the callback sees the task as idle.
			task.running = false;
			callback.onSuccess(data, url);
		} catch (InterruptedIOException e) {
			task.running = false;
			callback.onTimeout(task, url);
		} catch (IOException e) {
			task.running = false;
			callback.onError(task, url);
		}
	}
}
