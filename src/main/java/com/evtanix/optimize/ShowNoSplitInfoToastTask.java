/*
 * Runnable that shows a fixed Chinese toast saying no portfolio split information was found, in
 * the JinTongZHCSPage context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

public class ShowNoSplitInfoToastTask implements Runnable {

	final JinTongZHCSPage page;

	public ShowNoSplitInfoToastTask(JinTongZHCSPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), "没有组合拆散信息", 4000).show();
	}

}
