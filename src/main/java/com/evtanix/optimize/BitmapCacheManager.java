/*
 * Keeps process-wide bitmap caches whose entries are SoftReferences, so the garbage collector can
 * reclaim the bitmaps under memory pressure. One shared map holds resource bitmaps, file bitmaps
 * keyed by path, and bitmaps stored by putBitmap. A SparseArray holds one more map per group id,
 * created on first use by getGroupCache. loadBitmap tries a group, then the file at the path, then
 * hands a download to BitmapLoadTask; the two classes share loadingUrls so each url has one
 * download at a time. clearCacheGroup and releaseCacheGroup recycle a group's bitmaps, and the
 * second also drops the group.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Obtained only through getInstance, since the constructor is private.
 */
public class BitmapCacheManager 
{
	private static BitmapCacheManager instance = null;
	
	/**
	 * Maps a group id to that group's HashMap of key to SoftReference; groups appear lazily
	 * through getGroupCache.
	 */
	private SparseArray resourceCaches = new SparseArray();
	/**
	 * Shared by resource, file, sampled and putBitmap entries; resource keys carry a "res_"
	 * prefix, so resource id 42 is stored as "res_42".
	 */
	private HashMap pathCache = new HashMap();
	
	/**
	 * Package-visible so BitmapLoadTask can remove a url when its download ends; a url present
	 * here means a download is in flight, and both classes lock on this map.
	 */
	HashMap loadingUrls = new HashMap();
	
	private BitmapCacheManager()
	{
		
	}
	
	public Bitmap getBitmap2(Context context, int resourceId)
	{
		// Resource bitmaps fetched here share pathCache with file-path entries.
		return decodeResourceBitmap(context, resourceId, pathCache);
	}
	
	public Bitmap getBitmapInGroup(Context context, int groupId, int resourceId)
	{
		Bitmap bitmap = null;
		int group = groupId;
		HashMap groupCache;
		groupCache = getGroupCache(group);
		bitmap = decodeResourceBitmap(context, resourceId, groupCache);
		return bitmap;
	}
	
	private HashMap getGroupCache(int groupId)
	{
		// SparseArray.get returns null for an unknown id, so a new empty group is made and
		// registered; callers never receive null.
		HashMap groupCache = (HashMap)resourceCaches.get(groupId);
		if (groupCache==null)
		{
			groupCache = new HashMap();
			resourceCaches.put(groupId, groupCache);
		}
		return groupCache;
	}
	
	/**
	 * Returns the cached bitmap if its soft reference still holds one, otherwise decodes the
	 * resource and caches it; returns null for a null context or cache or a failed decode, and a
	 * failed decode leaves the cache unchanged.
	 */
	private Bitmap decodeResourceBitmap(Context context, int resourceId, HashMap cache)
	{
		Bitmap bitmap = null;
		if (cache==null||context==null)
		{
			return null;
		}
		String key = "res_"+resourceId;
	
		SoftReference bitmapRef = (SoftReference)cache.get(key);
		if (bitmapRef!=null)
		{
			bitmap = (Bitmap)bitmapRef.get();
		}
		if (bitmap==null)
		{
			Bitmap decoded = 
				BitmapFactory.decodeResource(context.getResources(), resourceId);
			if (decoded!=null)
			{
				bitmapRef = new SoftReference(decoded);
				cache.put(key, bitmapRef);
				// The local decoded still holds the bitmap strongly, so this get() cannot return
				// null here.
				bitmap = (Bitmap)bitmapRef.get();
			}
			else
			{
				Logger.warn("BitmapCacheManager", "getBitmap(): decodeResource failed, bitmap is null!");
			}
		}
		
		return bitmap;
	}
	
	
	/**
	 * A failed decode still stores a reference holding null, so the next call sees null from get()
	 * and decodes again.
	 */
	public Bitmap getBitmapFromFile(String path)
	{
		Bitmap bitmap = null;
		SoftReference bitmapRef = (SoftReference)pathCache.get(path);
		if (bitmapRef!=null)
		{
			bitmap = (Bitmap)bitmapRef.get();
		}
		if (bitmap==null)
		{
			Bitmap decoded = BitmapFactory.decodeFile(path);
			bitmapRef = new SoftReference(decoded);
			pathCache.put(path, bitmapRef);
			bitmap = (Bitmap)bitmapRef.get();
		}
		return bitmap;
	}
	
	/**
	 * Reads pathCache only and never decodes; returns null when the key is absent or its bitmap
	 * was reclaimed.
	 */
	public Bitmap getCachedBitmap(String key)
	{
		SoftReference ref = (SoftReference)pathCache.get(key);
		Bitmap bitmap = null;
		if (ref!=null)
		{
			bitmap = (Bitmap)ref.get();
		}
		return bitmap;
	}
	
	/**
	 * A null bitmap is ignored, leaving any existing entry for the key in place.
	 */
	public void putBitmap(String key, Bitmap bitmap)
	{
		if (bitmap!=null)
		{
			SoftReference bitmapRef = new SoftReference(bitmap);
			pathCache.put(key, bitmapRef);
		}
	}
	
	/**
	 * Looks in the group memory cache first, then decodes path as a local file path. If neither
	 * yields a bitmap and the request has a handler and url, it starts a download and returns
	 * null. The caller is told through the handler when the download finishes.
	 */
	public Bitmap loadBitmap(Context context, int groupId, String path, ImageRequest imageRequest)
	{
		Bitmap bitmap = null;
		if (context==null||path==null||"".equals(path))
			return null;
		int group = groupId;
		HashMap groupCache;
		groupCache = getGroupCache(group);
		String key = path;
		// The path itself is the key, so a bitmap downloaded later for this request lands in the
		// same entry this lookup checks.
		SoftReference bitmapRef = (SoftReference)groupCache.get(key);
		System.out.println("getBitmap key:"+key);
		if (bitmapRef!=null)
		{
			bitmap = (Bitmap)bitmapRef.get();
			System.out.println("从内存中取图片:"+key+", bitmap="+bitmap);
		}
		if (bitmap==null)
		{
			// A missing file makes decodeFile return null; that null reference is still cached,
			// and the code falls through to the download step.
			Bitmap decoded = BitmapFactory.decodeFile(path);
			bitmapRef = new SoftReference(decoded);
			synchronized(groupCache)
			{
				groupCache.put(key, bitmapRef);
			}
			bitmap = (Bitmap)bitmapRef.get();
			System.out.println("getBitmap将缓存图片加入内存:key="+key);
		}
		// 使用imageRequest.url来加载网络图片
		if (bitmap==null && isValidRequest(imageRequest))
		{
			// Check and insert happen under one lock, so two callers with the same url cannot both
			// start a task; the second caller just gets null and its handler is never messaged.
			synchronized(loadingUrls)
			{
				if (loadingUrls.get(imageRequest.url)!=null)
				{
					Logger.info("BitmapCacheManager", "already have the same url being loading, url="+imageRequest.url);
					return null;
				}
				else
				{
					loadingUrls.put(imageRequest.url, 0);
				}
			}
			// Runs off the calling thread; the task clears the url from loadingUrls and fills
			// groupCache.
			TaskExecutor.getInstance().execute(new BitmapLoadTask(this, imageRequest, groupCache, key, context));
		}
		return bitmap;
	}
	
	public void clearCacheGroup(int groupId)
	{
		// getGroupCache creates an empty group if none exists, so clearing an unknown id leaves an
		// empty map registered.
		HashMap groupCache = getGroupCache(groupId);
		Iterator keys = groupCache.keySet().iterator();
		try
		{
			while(keys.hasNext()) 
			{
				String key = (String)keys.next();
				System.out.println("key="+key);
				SoftReference bitmapRef = (SoftReference)groupCache.get(key);
				if (bitmapRef!=null)
				{
					Bitmap cached = (Bitmap)bitmapRef.get();
					// A recycled bitmap can no longer be drawn, so callers must stop using this
					// group's bitmaps before clearing it.
					if (cached!=null&&!cached.isRecycled())
					{
						cached.recycle();
						System.out.println("清除一张图片缓存");
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// The map is emptied only after the loop, because removing entries while iterating its key
		// set would break the iterator.
		groupCache.clear();
	}
	
	public void releaseCacheGroup(int groupId)
	{
		HashMap groupCache = getGroupCache(groupId);
		if (groupCache!=null)
		{
			Iterator keys = groupCache.keySet().iterator();
			try
			{
				while(keys.hasNext()) 
				{
					String key = (String)keys.next();
					System.out.println("key="+key);
					SoftReference bitmapRef = (SoftReference)groupCache.get(key);
					if (bitmapRef!=null)
					{
						Bitmap cached = (Bitmap)bitmapRef.get();
						if (cached!=null&&!cached.isRecycled())
						{
							cached.recycle();
							System.out.println("清除一张图片缓存recycleResource()");
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			groupCache.clear();
			// Unlike clearCacheGroup, this also removes the group itself, so a later call for this
			// id starts with a fresh map.
			resourceCaches.remove(groupId);
		}
	}
	
	/**
	 * Cached under the bare path, so a full-size bitmap already stored by getBitmapFromFile for
	 * that path is returned as is, whatever width and height ask for.
	 */
	public Bitmap getSampledBitmap(String path, int width, int height)
	{
		Bitmap bitmap = null;
		SoftReference bitmapRef = (SoftReference)pathCache.get(path);
		if (bitmapRef!=null)
		{
			bitmap = (Bitmap)bitmapRef.get();
		}
		if (bitmap==null)
		{
			Bitmap decoded = decodeSampledFile(path, width, height);
			bitmapRef = new SoftReference(decoded);
			pathCache.put(path, bitmapRef);
			bitmap = (Bitmap)bitmapRef.get();
		}
		return bitmap;
	}
	
	private Bitmap decodeSampledFile(String path, int width, int height)
	{
		Bitmap bitmap = null;
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the image dimensions into options without allocating
			// pixels; calculateInSampleSize uses them with the target size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = StringUtils.calculateInSampleSize(options, width, height);
	
			// The second pass decodes the pixels, downsampled by inSampleSize.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BitmapCacheManager getInstance()
	{
		if (instance==null)
		{
			instance = new BitmapCacheManager();
		}
		
		return instance;
	}
	
	/**
	 * Hands out the live map, so the caller's changes affect the cache directly.
	 */
	public HashMap getPathCache()
	{
		return pathCache;
	}

	private boolean isValidRequest(ImageRequest imageRequest)
	{
		// The url is what gets downloaded and the handler is what gets notified, so a request
		// lacking either starts no task.
		return (imageRequest!=null)&&(imageRequest.handler!=null)&&(imageRequest.url!=null);
	}
	
}
