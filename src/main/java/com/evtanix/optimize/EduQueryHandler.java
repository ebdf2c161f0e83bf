/*
 * Handles messages for HKStockEduQueryPage: code 1 passes its AppointDataResult payload to the
 * page's query-result handler, code 2 shows the login_first string as a CustomToast, and other
 * codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class EduQueryHandler extends Handler {
	
	final HKStockEduQueryPage owner;

	public EduQueryHandler(HKStockEduQueryPage hkStockEduQueryPage) {
		owner = hkStockEduQueryPage;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			HKStockEduQueryPage.handleQueryResult(
					owner,
					(AppointDataResult) msg.obj);
			break;
		case 2:
			CustomToast.makeText(
					owner.getContext(),
					owner.getContext().getResources().getString(
							R.string.login_first), 4000,
					1).show();
			break;
		default:
			break;
		}
	}
}
