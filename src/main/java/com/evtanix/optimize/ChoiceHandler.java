/*
 * Routes messages to the owning KFSJJdqde screen on the handler's thread: what 3 passes a
 * QueryResponse to handleTableData, what 4 passes an AppointDataResult to handleAppointData, and
 * what 6 shows the login_first toast for 4000 ms.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ChoiceHandler extends Handler {

	final KFSJJdqde owner;

	public ChoiceHandler(KFSJJdqde kFSJJdqde) {
		owner = kFSJJdqde;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// A payload of any other type, or null, is dropped silently, and unknown what codes do
			// nothing.
			if (msg.obj instanceof QueryResponse) {
				KFSJJdqde.handleTableData(owner, (QueryResponse) msg.obj);
			}
			break;
		case 4:
			if (msg.obj instanceof AppointDataResult) {
				KFSJJdqde.handleAppointData(owner, (AppointDataResult) msg.obj);
			}
			break;
		case 6:
			CustomToast.makeText(owner.getContext(),
					owner.getContext().getResources()
							.getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
}
