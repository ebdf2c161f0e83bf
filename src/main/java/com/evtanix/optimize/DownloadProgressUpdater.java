package com.evtanix.optimize;

import com.evtanix.android.component.DownloadProgress;

/**
 * 在界面线程上把下载进度文字显示到下载进度页的提示文本。
 */
public class DownloadProgressUpdater implements Runnable {
	final DownloadProgress progress;
	final String text;

	public DownloadProgressUpdater(DownloadProgress progress, String text) {
		this.progress = progress;
		this.text = text;
	}

	@Override
	public void run() {
		DownloadProgress.getNoticeView(progress).setText(text);
	}
}
