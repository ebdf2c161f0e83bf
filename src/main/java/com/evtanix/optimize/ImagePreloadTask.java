/*
 * For each non-empty URL whose part after the last slash names no existing file in the manager's
 * image directory, adds that name to downloadingNames. loadBitmap later uses that mark to start
 * the download.
 */
package com.evtanix.optimize;

import java.io.File;

class ImagePreloadTask implements Runnable {
	final RecommendManager owner;
	final String[] urls;

	ImagePreloadTask(RecommendManager recommendManager, String[] images) {
		this.owner = recommendManager;
		this.urls = images;
	}

	public void run() {
		for (int i = 0; i < urls.length; i++) {
			String url = urls[i];
			if (url != null && !"".equals(url)) {
				String fileName = owner.getFileName(url);
				if (fileName != null) {
					File file = new File(owner.imageDir, fileName);
					if (!file.exists()) {
						owner.downloadingNames.add(fileName);
					}
				}
			}
		}
	}
}
