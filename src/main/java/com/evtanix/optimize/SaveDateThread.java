/*
 * Thread started by checkStorage; when savedate.txt is missing from the external pictures
 * directory it passes that path and the directory to ImageFileUtil.saveDate.
 */
package com.evtanix.optimize;

import android.os.Environment;

import java.io.File;

class SaveDateThread extends Thread {
	final AsyncImageLoader loader;

	SaveDateThread(AsyncImageLoader image) {
		loader = image;
	}

	@Override
	public void run() {
		File f = loader.context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File saveDateFile = new File(f, "savedate.txt");
		if (saveDateFile != null && !saveDateFile.exists()) {
			ImageFileUtil.saveDate(
					saveDateFile.getAbsolutePath(), f);
		}
	}
}
