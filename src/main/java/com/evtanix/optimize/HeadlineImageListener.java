/*
 * Download listener for NewsTouTiao headline images. Only a finished download changes anything.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiao;

/**
 * On a finished headline image, clears its downloading mark and redraws the list.
 */
public class HeadlineImageListener implements DownloadListener {

	final NewsTouTiao page;

	public HeadlineImageListener(NewsTouTiao page) {
		this.page = page;
	}

	@Override
	public void onNotifyDownLoadError(String message) {
	}

	@Override
	public void onNotifyfinish(String url, String fileName) {
		// The name was added to the set by HeadlineImagesTask. On an error it stays there, because
		// onNotifyDownLoadError is empty.
		NewsTouTiao.getDownloadingNames(page).remove(fileName);
		NewsTouTiao.notifyImageLoaded(page);
	}

	@Override
	public void onNotifyProgress(String url, boolean done, long current, long total) {
	}

	@Override
	public void onNotifyStoped() {
	}
}
