/*
 * Applies messages posted to it to the host's login views. The handler is bound to the looper of
 * the thread that constructs it. Each view is null-checked before its visibility changes. Codes
 * other than 1, 2 and 3 fall through the switch and do nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;

public class HuaxinHandler extends Handler {
	final WeituoHostHuaxin host;

	/**
	 * The private constructor holds the host; callers reach it through the public two-argument
	 * form.
	 */
	private HuaxinHandler(WeituoHostHuaxin host) {
		this.host = host;
	}

	// Lets the host create the handler; the second argument is not used.
	public HuaxinHandler(WeituoHostHuaxin host, HuaxinAccessMarker marker) {
		this(host);
	}

	// 1: show the relogin dialog; 2: hide the account views; 3: show them again
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be an Integer. Any other type fails the cast, and null fails the
			// unboxing.
			WeituoHostHuaxin.showReloginDialogFor(host, ((Integer) msg.obj).intValue());
			break;
		case 2:
			// Either view can be null, so each one is checked on its own before it is hidden.
			if (WeituoHostHuaxin.getAccountLayout(host) != null) {
				WeituoHostHuaxin.getAccountLayout(host).setVisibility(View.GONE);
			}

			if (WeituoHostHuaxin.getSaveAccountCheckBox(host) != null) {
				WeituoHostHuaxin.getSaveAccountCheckBox(host).setVisibility(
						View.GONE);
			}
			break;
		case 3:
			if (WeituoHostHuaxin.getAccountLayout(host) != null) {
				WeituoHostHuaxin.getAccountLayout(host).setVisibility(View.VISIBLE);
			}

			if (WeituoHostHuaxin.getSaveAccountCheckBox(host) != null)
				WeituoHostHuaxin.getSaveAccountCheckBox(host).setVisibility(View.VISIBLE);
		}
	}
}
