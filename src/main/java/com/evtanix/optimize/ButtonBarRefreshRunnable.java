/*
 * Runnable that calls the static refresh for the stored button bar, so the refresh can be posted
 * to run later.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoButtonBar;

public class ButtonBarRefreshRunnable implements Runnable {

	final WeiTuoButtonBar buttonBar;
	
	public ButtonBarRefreshRunnable(final WeiTuoButtonBar buttonBar) {
		this.buttonBar = buttonBar;
	}
	
	@Override
	public void run() {
		WeiTuoButtonBar.refresh(this.buttonBar);
	}
}
