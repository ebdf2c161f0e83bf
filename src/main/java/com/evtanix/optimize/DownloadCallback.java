/*
 * Receives progress and completion reports for a download.
 */
package com.evtanix.optimize;

public interface DownloadCallback {
	public void onDownloadProgress(String packageName, long completeSize,
			long totalSize);

	public void onDownloadfinish(String path, String fileName);
}
