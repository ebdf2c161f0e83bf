/*
 * Background worker for AsyncImageLoader: while running is true it takes tasks from the shared
 * queue, downloads each URL with a GET, decodes it to the task's size, caches a soft reference,
 * saves the file under the URL's last path segment and posts the task to the loader's handler.
 * When the queue is empty it waits on itself until loadBitmap notifies it.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.apache.http.client.ClientProtocolException;

class ImageLoadThread extends Thread {
	final AsyncImageLoader loader;

	ImageLoadThread(AsyncImageLoader image) {
		loader = image;
	}

	@Override
	public void run() {
		while (loader.running) {
			while (loader.queue.size() > 0) {
				try {
					// remove(0) takes the oldest task first, so loads run in request order.
					ImageTask task = ((ImageTask) loader.queue.remove(0));
					byte[] data = HttpClientUtil.getBytes(
							task.url, null, 1);
					Bitmap bitmap = ImageFileUtil.decodeBitmap(data, task.width,
							task.height);
					task.bitmap = bitmap;
					// A failed download or decode posts no message, so that task's callback is
					// never called.
					if (task.bitmap != null) {
						loader.cache.put(task.url, new SoftReference(
								task.bitmap));
						File f = loader.context
								.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
						if (f != null && !f.exists()) {
							f.mkdirs();
						}
						int lastIndex = task.url.lastIndexOf("/");
						String filename = task.url.substring(lastIndex + 1);
						File picFile = new File(f, filename);
						ImageFileUtil.saveBitmap(
								picFile.getAbsolutePath(), task.bitmap);
						Message message = Message.obtain();
						message.obj = task;
						loader.handler.sendMessage(message);
					}

				} catch (ClientProtocolException e) {
					// Network errors are only printed; the loop moves on to the next task.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// Waits on itself, matching the loader's synchronized notify on this thread object. The
			// queue is rechecked under the lock, so a task queued before this wait begins is not missed.
			synchronized (this) {
				try {
					if (loader.queue.size() == 0) {
						wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
