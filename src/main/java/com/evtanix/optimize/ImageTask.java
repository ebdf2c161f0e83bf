/*
 * One image request, filled in by loadBitmap and then by the loader thread with the decoded
 * bitmap.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

class ImageTask {
	int height;
	Bitmap bitmap;
	String url;
	int width;
	ImageCallback callback;
	final AsyncImageLoader loader;

	ImageTask(AsyncImageLoader image) {
		loader = image;
		// Overwritten by loadBitmap with the caller's width and height.
		width = 90;
		height = 90;
	}
}
