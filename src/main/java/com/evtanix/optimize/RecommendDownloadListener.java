package com.evtanix.optimize;

class RecommendDownloadListener implements DownloadListener {
	final RecommendManager owner;
	
	RecommendDownloadListener(RecommendManager manager) {
		super();
		this.owner = manager;
	}

	public void onNotifyProgress(String string, boolean flag, long l, long l1) {

	}
	
	/**
	 * The name is no longer pending, and the listener is given the current items again so it can
	 * redraw with the new image.
	 */
	public void onNotifyfinish(String zipFileName, String string1) {
		owner.downloadingNames.remove(string1);
		if (owner.listener != null) {
			owner.listener.onDataLoaded(owner.items);
		}
	}

	public void onNotifyDownLoadError(String arg0) {

	}

	public void onNotifyStoped() {
	}
}
