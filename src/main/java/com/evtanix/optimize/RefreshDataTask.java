/*
 * Runnable that, when run, dispatches a UiEvent with code 1 through AppContext.
 */
package com.evtanix.optimize;

class RefreshDataTask implements Runnable {
	final PostRefreshTask parent;
	
	RefreshDataTask(PostRefreshTask parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		UiEvent event = new UiEvent(1);
		AppContext.dispatchEvent(event);
	}
}
