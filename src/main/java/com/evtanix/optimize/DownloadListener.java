/*
 * Callbacks through which FileDownloader reports progress, completion, errors and the end of each
 * download attempt.
 */
package com.evtanix.optimize;

public interface DownloadListener {
	void onNotifyfinish(String saveDir, String filename);

	void onNotifyDownLoadError(String msg);

	/**
	 * FileDownloader passes isStart true only for the first chunk of an attempt, and totalLength
	 * is 0 while the size is unknown.
	 */
	void onNotifyProgress(String fileName, boolean isStart, long comLenght,
			long totalLength);

	void onNotifyStoped();
}
