/*
 * Request for the KFSJJKeRenGouJJ page that sends only reqctrl=2026, using the instanceId
 * inherited from BaseRequest instead of the page's.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeRenGouJJ;

public class KFSJJInitRequest extends BaseRequest {

	final KFSJJKeRenGouJJ page;

	public KFSJJInitRequest(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	@Override
	public void request() {
		StringBuffer valid = new StringBuffer();
		valid.append("reqctrl=").append(2026);
		AppContext.sendRequest(KFSJJKeRenGouJJ.FRAME_ID, KFSJJKeRenGouJJ.PAGE_ID, instanceId,
				valid.toString());
	}
}
