package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.DzhtFirstPage;

/**
 * 风险测评提示的确定：打开风险测评 2642(从 3042 入口来时参数带 "|" 前缀，测评后回到 3042)。
 */
public class DzhtPositiveClickListener implements DialogInterface.OnClickListener {
	final DzhtFirstPage page;

	public DzhtPositiveClickListener(DzhtFirstPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestMessage request = new RequestMessage(0, 2642);
		request.setParam(DzhtFirstPage.getLastItemId(page) == 3042 ? new RuntimeParam(5, "|2642") : new RuntimeParam(5, Integer.valueOf(2642)));
		AppContext.dispatchEvent(request);
		dialog.dismiss();
	}
}
