/*
 * Routes messages for a ChangeUserinfo component on the Looper current at construction: what 4
 * with an AppointDataResult goes to showQueryResult, and everything else is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ChangeUserinfo;

public class ChangeUserinfoHandler extends Handler{
	final ChangeUserinfo userinfo;
	public ChangeUserinfoHandler(ChangeUserinfo component) {
		super();
		userinfo=component;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
				case 4:
					// A what of 4 whose obj is not an AppointDataResult, including null, is
					// dropped.
					if (msg.obj instanceof AppointDataResult) {
						ChangeUserinfo.showQueryResult(userinfo, (AppointDataResult) msg.obj);
					}
				break;
		}
	}
}
