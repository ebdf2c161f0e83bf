package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.JumpAppView;

/**
 * Handles what == 0 only, passing the app name, package, main class, target class and download url of JumpAppView to updateAppInfo.
 */
public class JumpAppHandler extends Handler{
		final JumpAppView view;
		public JumpAppHandler(JumpAppView component) {
			super();
			view = component;
		}
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
					case 0:
						view.updateAppInfo(JumpAppView.getAppName(), JumpAppView.getAppPackageName(), JumpAppView.getMainClassName(),
								JumpAppView.getClassNameTo(), JumpAppView.getDownloadUrl());
					break;
			}
		}
	}
