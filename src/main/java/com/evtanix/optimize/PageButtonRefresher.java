/*
 * Runnable that reinitializes the given GGBasePageButton, through its static reinitialize method,
 * each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GGBasePageButton;

public class PageButtonRefresher implements Runnable {
	
	final GGBasePageButton button;

	public PageButtonRefresher(GGBasePageButton button) {
		this.button = button;
	}

	public void run() {
		GGBasePageButton.reinitialize(this.button);
		
	}
}
