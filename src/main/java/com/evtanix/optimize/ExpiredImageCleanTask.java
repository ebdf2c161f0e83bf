package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiao;

import java.io.File;

/**
 * Deletes the headline images in the page's image cache that were not touched for a week.
 */
public class ExpiredImageCleanTask implements Runnable {

	private static final long EXPIRY = 7L * 24 * 60 * 60 * 1000;

	final NewsTouTiao page;

	public ExpiredImageCleanTask(NewsTouTiao page) {
		this.page = page;
	}

	public void run() {
		String path = NewsTouTiao.getImageCachePath(page);
		File[] files = path == null ? null : new File(path).listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			if (f.isFile() && now - f.lastModified() > EXPIRY) {
				f.delete();
			}
		}
	}
}
