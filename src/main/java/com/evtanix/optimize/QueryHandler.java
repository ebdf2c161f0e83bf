/*
 * Routes messages for an HbjjWtQuery. what 1 calls query.request and what 3 passes a QueryResponse
 * payload to HbjjWtQuery.handleQueryResponse. what 4 shows the login_first string through
 * CustomToast with arguments 4000 and 1. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class QueryHandler extends Handler {
	
	final HbjjWtQuery query;
	
	public QueryHandler(HbjjWtQuery query) {
		this.query = query;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (HbjjWtQuery.isQueryReady(query)) {
					
				}
				query.request();
				break;
			case 3:
				// A what 3 message whose obj is not a QueryResponse is dropped without notice.
				if (msg.obj instanceof QueryResponse) {
					QueryResponse resp = (QueryResponse) msg.obj;
					HbjjWtQuery.handleQueryResponse(query, resp);
				}
				break;
			case 4:
				CustomToast.makeText(
						query.getContext(),
						query.getContext().getResources().getString(
								R.string.login_first), 4000, 1).show();
				
		}
	}
}
