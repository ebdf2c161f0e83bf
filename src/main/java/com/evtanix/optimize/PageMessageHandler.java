/*
 * Handles messages for an hbJJjjsh panel: code 4 passes an AppointDataResult payload to the
 * panel's result handler, code 6 shows the login_first toast, and code 7 empties the code, price,
 * count and name fields, then requests the panel's list page. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageMessageHandler extends Handler {
	
	final hbJJjjsh owner;

	public PageMessageHandler(hbJJjjsh panel) {
		owner = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// A code 4 payload of any other type is dropped.
			if (msg.obj instanceof AppointDataResult) {
				hbJJjjsh.handleQueryResult(
						owner,
						(AppointDataResult) msg.obj);
			}
			break;
		
		case 6:
			CustomToast.makeText(
					owner.getContext(),
					owner.getContext().getResources()
							.getString(R.string.login_first), 4000,
					1).show();
			break;
		
		case 7:
			hbJJjjsh.getCodeInput(owner).setText("");
			hbJJjjsh.getPriceInput(owner).setText("");
			hbJJjjsh.getCountInput(owner).setText("");
			hbJJjjsh.getNameInput(owner).setText("");
			
			// Sent after the fields are cleared, with the panel's instance id and no content.
			AppContext.sendRequest(hbJJjjsh.FRAME_ID,
					hbJJjjsh.PAGE_LIST,
					hbJJjjsh.getInstanceId(owner),
					null);
			break;
		}
	}
}
