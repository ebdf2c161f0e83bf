/*
 * Receives message 0 with a string in msg.obj and passes it to the navigation bar to update its
 * content. Other message codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.wjs.FirstPageNaviBarWJS;

public class NaviBarHandler extends Handler {
	final FirstPageNaviBarWJS navBar;
	public NaviBarHandler(FirstPageNaviBarWJS firstPageNaviBarWJS) {
		this.navBar = firstPageNaviBarWJS;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			String content = (String)msg.obj;
			FirstPageNaviBarWJS.updateContent(navBar, content);
			break;
		}
	}
}
