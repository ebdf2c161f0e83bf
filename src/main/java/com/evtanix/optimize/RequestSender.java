/*
 * Static helper with a lazily created main-thread Handler. send runs the request at once when
 * already on the main thread and posts it there otherwise.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

/**
 * 把全局事件请求(Request)送到当前界面管理器(AppContext.getActivityHolder())。请求可能来自网络
 * 线程，所以总是在主线程上执行；已在主线程时立即执行。
 */
public class RequestSender {

	private static Handler mainHandler;

	public static void send(final Request request) {
		if (request == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			execute(request);
		} else {
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					execute(request);
				}
			});
		}
	}

	private static void execute(Request request) {
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		// With no UI manager at run time, the request is dropped without notice.
		if (uiManager != null) {
			request.execute(uiManager);
		}
	}

	/**
	 * Synchronized so two background senders create only one Handler.
	 */
	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
