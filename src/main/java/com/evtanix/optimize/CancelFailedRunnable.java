/*
 * Shows a toast, on the host list view's context, reporting that deleting the warning failed.
 */
package com.evtanix.optimize;

/**
 * 删除预警失败时的提示
 */
class CancelFailedRunnable implements Runnable {

	final CancelWarningCallback host;

	CancelFailedRunnable(CancelWarningCallback host) {
		this.host = host;
	}

	public void run() {
		CustomToast.makeText(host.listView.getContext(), "预警删除失败", 2000, 0).show();
	}
}
