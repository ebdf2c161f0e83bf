/*
 * Does host UI work posted as messages: what 1 carries an Integer dialog type in obj and shows
 * that tip dialog, what 2 hides the hint view and checkbox, and what 3 shows them. Other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoHost;

public class HostMessageHandler extends Handler {

	final WeituoHost host;

	private HostMessageHandler(WeituoHost host) {
		this.host = host;
	}

	public HostMessageHandler(WeituoHost host, HostMenuItemClickListener listener) {
		this(host);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// obj must be an Integer; HostMenuItemClickListener posts
				// RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT here.
				int dialogType = ((Integer) msg.obj).intValue();
				WeituoHost.showTipDialog(host, dialogType);
				break;
			case 2:
				if (WeituoHost.getHintView(host) != null) {
					WeituoHost.getHintView(host).setVisibility(View.GONE);
				}
				if (WeituoHost.getCheckBox(host) != null) {
					WeituoHost.getCheckBox(host).setVisibility(View.GONE);
				}
				break;
			case 3:
				if (WeituoHost.getHintView(host) != null) {
					WeituoHost.getHintView(host).setVisibility(View.VISIBLE);
				}
				if (WeituoHost.getCheckBox(host) != null) {
					WeituoHost.getCheckBox(host).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}
}
