/*
 * Returns a bitmap for a URL from a memory map of soft references, then from a file in the app's
 * external pictures directory, and otherwise queues a download for ImageLoadThread. On a miss it
 * returns null at once; ResultHandler later passes the bitmap to the task's ImageCallback.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncImageLoader {

	/**
	 * Accessed from both the caller's thread and the loader thread, so it is synchronized.
	 */
	Map cache;
	Context context;
	List queue;
	Handler handler;
	boolean running = true;
	/**
	 * Created with the other fields but started only at the end of the constructor, once queue,
	 * cache and handler are set.
	 */
	private Thread loaderThread = new ImageLoadThread(this);

	public AsyncImageLoader(Context context) {
		this.handler = new ResultHandler(this);
		this.context = context;
		cache = Collections.synchronizedMap(new HashMap());
		queue = Collections.synchronizedList(new ArrayList());
		loaderThread.start();
	}

	public void checkStorage() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			new SaveDateThread(this).start();
		}
	}

	@SuppressWarnings("unchecked")
	public Bitmap loadBitmap(String url, ImageCallback callback, int width,
			int height) {

		if (cache.containsKey(url)) {
			SoftReference softRef = (SoftReference) cache.get(url);
			Bitmap bitmap = (Bitmap) softRef.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				// A cleared soft reference leaves a dead entry; removing it lets the lookup fall
				// through to disk.
				cache.remove(url);
			}

		}
		File f = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		int lastIndex = url.lastIndexOf("/");
		// The file name is the text after the last '/', e.g. a/b/c.png gives c.png; with no '/'
		// the whole URL is used.
		String filename = url.substring(lastIndex + 1);
		File picFile = new File(f, filename);
		Bitmap bitmap = ImageFileUtil
				.readBitmap(picFile.getAbsolutePath());
		// 文件不存在于存储卡时
		if (bitmap == null) {
			ImageTask task = new ImageTask(this);
			task.url = url;
			task.callback = callback;
			task.width = width;
			task.height = height;
			queue.add(task);
			// notify needs the monitor of the thread object, which is what the loader thread waits
			// on.
			synchronized (loaderThread) {
				loaderThread.notify();
			}
			return null;
		} else {
			return bitmap;
		}
	}
}
