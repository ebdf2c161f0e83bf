/*
 * When an image download finishes, removes that name from the manager's downloadingNames and
 * delivers the item list to its listener again. Progress, error and stop events are ignored.
 */
package com.evtanix.optimize;

class RecommendDownloadListener implements DownloadListener {
	final RecommendManager owner;
	
	RecommendDownloadListener(RecommendManager manager) {
		super();
		this.owner = manager;
	}

	public void onNotifyProgress(String fileName, boolean isStart, long completedLength, long totalLength) {

	}
	
	public void onNotifyfinish(String saveDir, String fileName) {
		owner.downloadingNames.remove(fileName);
		if (owner.listener != null) {
			owner.listener.onDataLoaded(owner.items);
		}
	}

	public void onNotifyDownLoadError(String message) {

	}

	public void onNotifyStoped() {
	}
}
