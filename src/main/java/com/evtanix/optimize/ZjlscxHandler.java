/*
 * Routes messages for a DYHZjlscxransferHistory. what 1 passes a QueryResponse payload to
 * handleQueryResponse. what 2 shows the login_first string through CustomToast with arguments 4000
 * and 1. what 3 passes a DataRecord payload to handleDataMessage. Other codes are ignored. The
 * handler runs on the Looper of the thread that creates it.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjlscxHandler extends Handler {
	
	final DYHZjlscxransferHistory history;
	
	public ZjlscxHandler(DYHZjlscxransferHistory history) {
		this.history = history;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// A what 1 message whose obj is not a QueryResponse is dropped without notice.
				if (msg.obj instanceof QueryResponse) {
					QueryResponse resp = (QueryResponse) msg.obj;
					DYHZjlscxransferHistory.handleQueryResponse(history, resp);
				}
				break;
			case 2:
				CustomToast.makeText(history.getContext(), history.getContext().getResources()
						.getString(R.string.login_first), 4000, 1).show();
				break;
			case 3:
				// Unlike case 1, this cast is not checked, so a what == 3 message must carry a
				// DataRecord.
				DataRecord dataMsg = (DataRecord) msg.obj;
				DYHZjlscxransferHistory.handleDataMessage(history, dataMsg);
				break;
		}
	}
	

}
