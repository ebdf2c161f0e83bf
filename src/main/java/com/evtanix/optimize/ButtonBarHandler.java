/*
 * Handler for a WeiTuoButtonBar whose handleMessage has an empty body, so every message sent to it
 * is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeiTuoButtonBar;

public class ButtonBarHandler extends Handler {

	final WeiTuoButtonBar buttonBar;
	
	public ButtonBarHandler(final WeiTuoButtonBar buttonBar) {
		this.buttonBar = buttonBar;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
}
