/*
 * Runs on the Looper of the thread that built the loader and hands each finished task's URL and
 * bitmap to its callback.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final AsyncImageLoader loader;

	ResultHandler(AsyncImageLoader image) {
		loader = image;
	}

	@Override
	public void handleMessage(Message message) {
		ImageTask task = (ImageTask) message.obj;
		task.callback.onImageLoaded(task.url, task.bitmap);
	}
}
