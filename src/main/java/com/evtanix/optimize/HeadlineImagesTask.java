package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiao;

import java.io.File;

/**
 * Queues the download of the headline images of one feed page that are not in the image cache
 * yet; their file names stay in the page's downloading set until they arrive.
 */
public class HeadlineImagesTask implements Runnable {

	final NewsTouTiao page;
	final String[] urls;

	public HeadlineImagesTask(NewsTouTiao page, String[] urls) {
		this.page = page;
		this.urls = urls;
	}

	public void run() {
		String dir = NewsTouTiao.getImageCachePath(page);
		for (String url : urls) {
			int slash = url == null ? -1 : url.lastIndexOf('/');
			if (slash == -1 || slash == url.length() - 1) {
				continue;
			}
			String name = url.substring(slash + 1);
			if (!new File(dir, name).exists()) {
				NewsTouTiao.getDownloadingNames(page).addIfAbsent(name);
				NewsTouTiao.downloadImage(page, url, name);
			}
		}
	}
}
