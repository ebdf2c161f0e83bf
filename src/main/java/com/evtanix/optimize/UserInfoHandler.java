/*
 * Drives the login chain: message 1 starts the provider fetch, 3 starts the product fetch, 2 ends
 * the task and sends 100 to the caller, and 101 ends the task and forwards the error text.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {

	final UserInfoManager owner;

	UserInfoHandler(UserInfoManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			TaskExecutor.getInstance().execute(
					owner.beginTask(new UserInfoFetchTask(owner)));
			break;
		case 2:
			owner.endTask();
			if (owner.callbackHandler != null) {
				owner.callbackHandler.sendEmptyMessage(100);
			}
			break;
		case 3:
			TaskExecutor.getInstance().execute(
					owner.beginTask(new ProductInfoTask(owner)));
			break;
		case 101:
			owner.endTask();
			String desc = (String) msg.obj;
			// Null or empty text becomes a default connection-failure message.
			if (desc == null || "".equals(desc)) {
				msg.obj = "连接失败";
			}
			if (owner.callbackHandler != null) {

				owner.callbackHandler.sendMessage(owner.callbackHandler
						.obtainMessage(101, msg.obj));
			}
			break;
		}

	}
}
