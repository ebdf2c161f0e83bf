/*
 * Handler for JinTongZHCSPage messages. A message with what 1 hands its QueryResponse to the page,
 * and what 3 shows the login_first CustomToast. Any other code, including 2, changes nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PageMessageHandler2 extends Handler {

	final JinTongZHCSPage page;

	public PageMessageHandler2(JinTongZHCSPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A message with what 1 whose obj is not a QueryResponse is dropped with no effect.
			if (msg.obj instanceof QueryResponse) {
				JinTongZHCSPage.handleQueryResponse(page, (QueryResponse) msg.obj);
			}
			break;
		case 2:
			if (msg.obj instanceof DataRecord) {

			}
			break;
		case 3:
			CustomToast
					.makeText(
							page.getContext(),
							page.getContext().getResources()
									.getString(R.string.login_first), 4000,
							1).show();
		default:
			break;
		}
	}
}
