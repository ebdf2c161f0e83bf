/*
 * Handler for the login page. Message 6 shows a toast with the login_first string, and every other
 * code is ignored. Each message is then passed on to the base Handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZZXYYBLoginXINAN;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginMessageHandler extends Handler {

	final JDZZXYYBLoginXINAN owner;
	
	public LoginMessageHandler(JDZZXYYBLoginXINAN owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (Integer.valueOf(msg.what)) {
		case 6:
			CustomToast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
