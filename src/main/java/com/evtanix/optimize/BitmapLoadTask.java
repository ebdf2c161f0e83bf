/*
 * A Runnable queued by BitmapCacheManager.loadBitmap that downloads request.url and caches the
 * result in the group map under the file-path key. It then notifies request.handler and can write
 * the image to that path.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

class BitmapLoadTask implements Runnable
{
	final ImageRequest request;
	final HashMap cache;
	final String key;
	final Context context;
	final BitmapCacheManager manager;
	BitmapLoadTask(BitmapCacheManager manager, ImageRequest request, HashMap cache, String key, Context context){
		this.manager = manager;
		this.request = request;
		this.cache = cache;
		this.key = key;
		this.context = context;
	}
	@Override
	public void run() {
		Bitmap bitmap = StringUtils.downloadBitmap(request.url);
		// The url is released before the result is checked, so a failed download can be retried by
		// the next loadBitmap call.
		synchronized(manager.loadingUrls)
		{
			manager.loadingUrls.remove(request.url);
		}
		if (bitmap!=null)
		{
			SoftReference bitmapRef = new SoftReference(bitmap);
			synchronized(cache)
			{
				cache.put(key, bitmapRef);
				System.out.println("getBitmap将下载好的图片加入内存:key="+key);
			}
			bitmap = (Bitmap)bitmapRef.get();
		}
		if (bitmap!=null)
		{
			// Only an empty message carrying request.what is sent; the bitmap itself stays in the
			// group cache under key.
			request.handler.sendEmptyMessage(request.what);
			
			if (request.cacheToFile) {//缓存到以key为路径的本地文件
        		// Saved to the path that loadBitmap decodes first, so a later load finds the file
        		// even after the cached reference is cleared.
        		StringUtils.saveBitmap(bitmap, new File(key), context);
			}
		}
	}
}
