/*
 * Zips the log folder, posts the archive through LogManager.uploadFile, deletes it on success and
 * shows a toast for each outcome.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

class LogUploadTask implements Runnable {
	final LogManager manager;
	final int len;
	final String fileName;
	final String url;
	final Context context;

	LogUploadTask(LogManager manager, int index, String fileName, String url,
			Context context) {
		this.manager = manager;
		this.len = index;
		this.fileName = fileName;
		this.url = url;
		this.context = context;
	}

	@Override
	public void run() {
		// len is where "/log" starts, so the archive lands in the parent folder, outside the
		// folder being zipped.
		String fn = manager.getLogDir().substring(0, len) + "/" + fileName
				+ ".zip";
		File zipFile = new File(fn);
		if (zipFile.exists()) {
			zipFile.delete();
		}
		StringUtils.zipFolder(manager.getLogDir(), fn);
		// The cap scales with maxLogFileSize: 40,960 * 90 / 100 = 36,864 bytes normally, 9,437,184
		// with debug logging.
		if (zipFile.exists()
				&& zipFile.length() <= LogManager.maxLogFileSize * 3 * 30/ 100) {
			boolean flag = false;
			flag = manager.uploadFile(url, fn);
			if (flag) {
				zipFile.delete();
				CustomToast.makeText(
						context,
						context.getResources().getString(
								R.string.post_file_success),
						4000, 2).show();
			} else {
				CustomToast.makeText(context,
						context.getResources()
								.getString(R.string.post_file_fail),
						4000, 4).show();
			}
		} else {
			CustomToast.makeText(context,
					context.getResources().getString(R.string.sdcard_no_file),
					4000, 4).show();
		}
	}
}
