/*
 * Handler for drawer animation. A message with what 1000 passes the drawer to
 * AndroidSlidingDrawerBase.handleAnimationFrame, and other codes are ignored. The UnusedToken
 * constructor argument is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.AndroidSlidingDrawerBase;

public class DrawerHandler extends Handler {
	final AndroidSlidingDrawerBase drawer;

	private DrawerHandler(AndroidSlidingDrawerBase drawer) {
		this.drawer = drawer;
	}

	public DrawerHandler(AndroidSlidingDrawerBase drawer,
			UnusedToken unused) {
		this(drawer);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			AndroidSlidingDrawerBase.handleAnimationFrame(drawer);
			break;
		default:
			break;
		}
	}
}
