/*
 * Receives DownloadNotification results for an AppUpdateManager. Code 0 takes path and filename
 * from the data bundle and passes them to updateConfig.finishDownload with the manager's callback
 * and file list. Code -1 shows the text in obj, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handles download results: shows error messages and finishes completed
 * downloads.
 * 
 * 
 */
class UpdateHandler extends Handler {
	final AppUpdateManager owner;

	UpdateHandler(AppUpdateManager appUpMgr) {
		// With no looper argument, the handler runs on the looper of the constructing thread.
		super();
		this.owner = appUpMgr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle data = msg.getData();
			String path = (String) data.get("path");
			String fileName = (String) data.get("filename");
			owner.updateConfig.finishDownload(path, fileName, owner.callback, owner.updateFiles);
			break;
		case -1:
			String message = (String) msg.obj;
			owner.showMessage(message);
		}
	}
}
