/*
 * Each click builds a new RequestMessage from 1, 2282 and false and dispatches it through
 * AppContext; the clicked view plays no part in the request.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 发送2282请求包的点击事件
 */
public class RequestOnClickListener implements View.OnClickListener {
	final WeituoLogin login;
	public RequestOnClickListener(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void onClick(View v) {
		RequestMessage requestPacket = new RequestMessage(1, 2282, false);
		AppContext.dispatchEvent(requestPacket);
	}
}
