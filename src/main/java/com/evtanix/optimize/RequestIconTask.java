/*
 * Runnable that has a decision row fetch its icon at the given size, then sends message 1 to the
 * page's handler. DecisionLoadTask sends the same signal after loading the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.android.component.v14.PageDecisionRow;

public class RequestIconTask implements Runnable {
	private PageDecisionRow row = null;

	private int width;

	private int height;
	final PageDecision owner;
	public RequestIconTask(PageDecision pageDecision, PageDecisionRow row, int width, int height) {
		this.owner = pageDecision;
		this.row = row;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		if (row == null) {
			Logger.error("PageDecision", "run is null");
		}
		row.requestIcon(width, height);
		PageDecision.getHandler(owner).sendEmptyMessage(1);
	}

}
