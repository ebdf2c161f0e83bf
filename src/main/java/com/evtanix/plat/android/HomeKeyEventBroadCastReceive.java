/*
 * Receiver for close-system-dialogs broadcasts. While the communication service is in the
 * push-only state, a home-key or recent-apps reason is turned into message 28 with object 1 on the
 * activity holder's handler, provided a user session and an activity holder exist. Nothing happens
 * when the service is not running.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evtanix.optimize.AppContext;

/**
 * 功能： 当按Home键，在默认状态下通知服务器最小化状态
 */
public class HomeKeyEventBroadCastReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService == null) {
			return;
		}
		int intstate = communicationService
				.getState();
		// Only the push-only state reacts; in every other state the broadcast is dropped.
		if (intstate == CommunicationService.STATE_ONLYPUSH) {
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent
						.getStringExtra(CommunicationService.REASON_KEY_1);
				// home键和长按键处理事件相同
				if (CommunicationService.HOMEKEY.equals(reason)
						|| CommunicationService.SYSDLGKEY.equals(reason)) {
					if (AppContext.getUserSession() != null) {
						if (AppContext.getActivityHolder() != null) {
							Handler h = AppContext
									.getActivityHolder().getHandler();
							Message msg = new Message();
							msg.what = 28;
							msg.obj = 1;
							h.sendMessage(msg);
						}
					}
				}
			}
		}
	}
}
