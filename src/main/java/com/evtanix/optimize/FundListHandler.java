/*
 * Routes handler messages to the owning KFSJJccjj screen: what 1 passes a QueryResponse to
 * handleTableData, and what 2 shows the login_first toast for 4000 ms. Other codes and payload
 * types are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJccjj;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FundListHandler extends Handler {

	final KFSJJccjj owner;

	public FundListHandler(KFSJJccjj kFSJJccjj) {
		owner = kFSJJccjj;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof QueryResponse) {
				KFSJJccjj.handleTableData(owner, (QueryResponse) msg.obj);
			}
			break;
		case 2:
			CustomToast.makeText(owner.getContext(),
					owner.getContext().getResources()
							.getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
}
