/*
 * Handles messages for an hbJJjjsg panel: code 4 hands an AppointDataResult payload to the panel's
 * result handler, code 6 shows the login_first toast, and code 7 empties the code, price, count,
 * amount and name fields. Unlike PageMessageHandler, code 7 sends no request afterwards.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeituoMessageHandler extends Handler {
	
	final hbJJjjsg owner;

	public WeituoMessageHandler(hbJJjjsg panel) {
		owner = panel;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if (msg.obj instanceof AppointDataResult) {
				hbJJjjsg.handleQueryResult(
						owner,
						(AppointDataResult) msg.obj);
			}
			break;
			
		case 6:
			// 用户未登录
			CustomToast.makeText(
					owner.getContext(),
					owner.getContext().getResources()
							.getString(R.string.login_first), 4000,
					1).show();
			break;
			
		case 7:
			hbJJjjsg.getCodeInput(owner).setText("");
			hbJJjjsg.getPriceInput(owner).setText("");
			hbJJjjsg.getCountInput(owner).setText("");
			hbJJjjsg.getAmountInput(owner).setText("");
			hbJJjjsg.getNameInput(owner).setText("");
			break;
		}
	}
}
