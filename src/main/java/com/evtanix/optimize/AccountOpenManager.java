/*
 * Process-wide holder of one ActionCallback3, which open runs if set. The first getInstance call
 * keeps the application context when there is one; context arguments on later calls are ignored.
 */
package com.evtanix.optimize;

import android.content.Context;

/**
 * 开户(开立账号)入口：登记一个开户动作，open 时执行它。全局一个实例。
 */
public class AccountOpenManager {

	private static AccountOpenManager instance;

	private final Context context;

	private ActionCallback3 callback;

	private AccountOpenManager(Context context) {
		this.context = context;
	}

	public static synchronized AccountOpenManager getInstance(Context context) {
		if (instance == null) {
			instance = new AccountOpenManager(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	public void setCallback(ActionCallback3 callback) {
		this.callback = callback;
	}

	/**
	 * 执行登记的开户动作(如启动开户软件)
	 */
	public void open() {
		if (callback != null) {
			callback.execute();
		}
	}
}
