package com.evtanix.optimize;

import android.content.Context;

/**
 * 错误日志：写到 logcat，并追加到 LogManager 的 "error" 日志文件。
 */
public class ErrorLog {
	private static final String TAG = "ErrorLog";
	private static Context context;

	private ErrorLog() {
	}

	/** Keeps the context the log belongs to; the service and the web activity call it on start. */
	public static void init(Context ctx) {
		context = ctx;
	}

	public static void log(String message) {
		Logger.error(TAG, message);
		LogManager.getInstance().appendLog('E', "error", message);
	}
}
