/*
 * Static store of day and night theme resources. Colors and drawables are looked up through
 * per-kind, per-mode SparseIntArray caches filled lazily by mapResource, which pairs each resource
 * id with a same-named '_night' resource and fills the day and night caches together; lookups then
 * read the cache of the current mode. Curve colors are read once from two asset files into day and
 * night maps when the class loads. toggleMode flips the mode and notifies registered
 * ThemeChangeListeners, and bitmaps are passed through a BitmapDimmer when the mode is not DAY.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseIntArray;

import com.evtanix.plat.android.HexinApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 主题资源管理
 */
public class ThemeManager {

	// 资源缓存
	private static HashMap resourceCaches = new HashMap();
	// 不同的皮肤KEY
	private static final int DRAWABLE_COLLECT = 3;
	/**
	 * Collect keys and modes together form cache keys such as "10" for colors by day and "31" for
	 * drawables by night; see buildCacheKey.
	 */
	private static final int COLOR_COLLECT = 1;
	private static final int THEME_DRAWABLE_COLLECT = 2;
	// 也可以定义多套皮肤，一套白天，晚上等
	private static final int DAY = 0;
	private static final int NIGHT = 1;
	/**
	 * setMode accepts any value, but only DAY and NIGHT form existing cache keys; any other mode
	 * makes getCache throw.
	 */
	private static int mode = DAY;

	// for night mode
	private static BitmapDimmer nightFilter = new BitmapDimmer();
	// 读取曲线色块
	private static HashMap dayColors = new HashMap();
	private static HashMap nightColors = new HashMap();
	static {
		// Static initializers run in textual order, so the cache map and color maps above exist
		// before this block, and the theme listener list further down is initialized after it.
		initCaches();
		loadCurveColors();
	}

	// init cache
	private static void initCaches() {
		resourceCaches.put(buildCacheKey(COLOR_COLLECT, DAY),
				new SparseIntArray());
		resourceCaches.put(buildCacheKey(COLOR_COLLECT, NIGHT),
				new SparseIntArray());
		resourceCaches.put(buildCacheKey(THEME_DRAWABLE_COLLECT, DAY),
				new SparseIntArray());
		resourceCaches.put(buildCacheKey(THEME_DRAWABLE_COLLECT, NIGHT),
				new SparseIntArray());
		resourceCaches.put(buildCacheKey(DRAWABLE_COLLECT, DAY),
				new SparseIntArray());
		resourceCaches.put(buildCacheKey(DRAWABLE_COLLECT, NIGHT),
				new SparseIntArray());
	}

	// 从assets读取白天、夜间的曲线颜色
	private static void loadCurveColors() {
		parseCurveFile("curvecolor.txt", dayColors);
		parseCurveFile("curvecolor_night.txt", nightColors);
	}

	private static void parseCurveFile(String fileName, HashMap map) {
		if (fileName == null || "".equals(fileName)) {
			throw new NullPointerException(
					"parseCurveColor():fileName is null");
		}
		Context appContext = HexinApplication.getInstance();
		InputStream is = null;
		BufferedReader reader = null;
		try {
			is = appContext.getAssets().open(fileName);
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line = null;
			// Each line is key=hex; for example "k=FF8000" stores 0xFFFF8000 under "k".
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("=");
				// Lines with an empty side or more than one '=' are skipped; "k=" splits to one
				// part because trailing empty strings are dropped.
				if (isValidParts(parts) && parts.length == 2) {
					// 下面是为了计算alpha通道的值，强制加上FF
					map.put(parts[0], 0xFF000000 | Integer.parseInt(parts[1],
							16));
				}
			}

		} catch (Exception e) {
			// Any exception, such as a missing file or a value parseInt rejects, ends reading that
			// file; entries stored before it remain.
			Log.e("ThemeManager", "parseCurveColor():e=" + e.getMessage());
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private static boolean isValidParts(String[] parts) {
		if (parts == null) {
			return false;
		}
		if (parts != null) {
			for (int i = 0; i < parts.length; i++) {
				if (parts[i] == null || "".equals(parts[i])) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 主要是DAY||NIGHT
	 */
	public static void setMode(int mode) {

		// Unlike toggleMode, this does not notify theme listeners.
		if (ThemeManager.mode != mode) {
			ThemeManager.mode = mode;
		}
	}

	public static int getMode() {
		return mode;
	}

	// 获得curvecolor中的颜色
	public static int getCurveColor2(String colorKey) {
		if (colorKey == null || "".equals(colorKey)) {
			throw new NullPointerException("getCurveColor():your input colorKey="
					+ colorKey);
		}
		Integer color = null;
		// Any mode other than DAY reads the night map.
		if (mode == DAY) {
			color = (Integer) dayColors.get(colorKey);
		} else {
			color = (Integer) nightColors.get(colorKey);
		}
		// Missing keys throw rather than fall back to a default color.
		if (color == null) {
			throw new IllegalArgumentException(
					"getCurveColor():No color found by the key=" + colorKey);
		}
		return color.intValue();
	}

	public static int getDrawableResource(Context context, int resId) {

		// 1.从缓存中读取
		// 2.1缓存中没有,map从资源中读取资源
		SparseIntArray cache = getCache(DRAWABLE_COLLECT);
		// SparseIntArray.get returns 0 for an absent key, so 0 is treated as not yet mapped.
		Integer resourceId = cache.get(resId);
		if (resourceId == null || resourceId.intValue() == 0) {
			mapResource(context, "drawable", DRAWABLE_COLLECT, resId);
			resourceId = cache.get(resId);
		}
		// Returns the night resource id in NIGHT mode and the id itself in DAY mode.
		return resourceId;
	}

	public static int getColorValue(Context context, int resId) {
		if (context != null) {
			SparseIntArray cache = getCache(COLOR_COLLECT);
			if (cache == null) {
				throw new NullPointerException("getColor():cache collect is null");
			}
			Integer resourceId = cache.get(resId);
			// A color whose value is 0 (fully transparent black) looks unmapped, so it is mapped
			// again on each call.
			if (resourceId == null || resourceId.intValue() == 0) {
				// 重新尝试读取一次
				mapColorResource(context, resId);
				resourceId = cache.get(resId);
			}
			return resourceId;
		} else {
			// A null context yields 0 instead of a color.
			return 0;
		}

	}

	/**
	 * 获得有关皮肤的图片，缓存也放在bitmapCache中
	 * 
	 * @param drawableId
	 *            为了解析bitmap
	 * @param key
	 *            为了缓存
	 */
	public static Bitmap getThemedBitmap(Context context, int drawableId, int key) {
		// key must be a drawable resource id with a '_night' twin; the cache maps it to the id for
		// the current mode, which goes to BitmapCacheManager.getBitmapInGroup together with
		// drawableId.
		Integer drawableIndex = getCache(THEME_DRAWABLE_COLLECT).get(key);
		if (drawableIndex == null || drawableIndex.intValue() == 0) {
			mapDrawableResource(context, key);
			drawableIndex = getCache(THEME_DRAWABLE_COLLECT).get(key);
		}
		if (drawableIndex != null && context != null) {
			return BitmapCacheManager.getInstance().getBitmapInGroup(context,
					drawableId, drawableIndex);
		}
		return null;
	}

	// 获取皮肤，缓存也放在bitmapCache中
	public static Bitmap getBitmap(Context context, int drawableId) {
		// Themed by dimming rather than by a night resource: the same bitmap is filtered in NIGHT
		// mode.
		return filterBitmap(BitmapCacheManager.getInstance().getBitmap2(
				context, drawableId));
	}

	public static Bitmap filterBitmap(Bitmap in) {
		if (in == null) {
			return null;
		}
		if (mode != DAY) {
			return nightFilter.dimBitmap(in);
		}
		return in;
	}

	// 切换白天/晚上并通知监听者
	public static void toggleMode() {
		if (mode == DAY) {
			mode = NIGHT;
		} else {
			mode = DAY;
		}
		notifyThemeListeners();
	}

	public static void releaseResource(int groupId) {
		BitmapCacheManager.getInstance().releaseCacheGroup(groupId);
	}

	private static void mapColorResource(Context content, int resourceId) {
		mapResource(content, "color", COLOR_COLLECT, resourceId);
	}

	private static void mapDrawableResource(Context content, int resId) {
		mapResource(content, "drawable", THEME_DRAWABLE_COLLECT, resId);
	}

	/**
	 * 缓存白天，晚上皮肤的资源ID
	 */
	private static void mapResource(Context content, String type,
			int collectkey, int resourceId) {
		if (content == null) {
			throw new NullPointerException("mappingRes():content is null");
		}
		if (collectkey != THEME_DRAWABLE_COLLECT
				&& collectkey != DRAWABLE_COLLECT
				&& collectkey != COLOR_COLLECT) {
			throw new IllegalArgumentException(
					"mappingRes():collectkey is not correct!");
		}
		Resources resources = content.getResources();
		// 依据当前皮肤ID，寻找另一种白天/晚上皮肤ID 资源命名规范 res_night /res
		String resourceName = resources.getResourceEntryName(resourceId);
		String resourceType = resources.getResourceTypeName(resourceId);
		// 资源类型必须规范传入
		if (type == null || !type.equalsIgnoreCase(resourceType)) {
			throw new IllegalArgumentException(
					"mappingRes():type is not correct,now type is "
							+ resourceType + "，need type=" + type);
		}
		if (resourceName != null && !"".equals(resourceName)) {
			int type2ResourceId = resources.getIdentifier(resourceName
					+ "_night", resourceType, content.getPackageName());
			if (type2ResourceId == 0) {
				String msg = "mappingRes():resource name is not standard, please fix it!for example:res+'_night' ";
				throw new IllegalArgumentException(msg);
			}
			// Colors cache the resolved color values for both modes; drawables cache the day id
			// and its night id, so their lookups return resource ids.
			if (collectkey == COLOR_COLLECT) {
				SparseIntArray day = (SparseIntArray) resourceCaches
						.get(buildCacheKey(collectkey, DAY));
				day.put(resourceId, resources.getColor(resourceId));
				SparseIntArray night = (SparseIntArray) resourceCaches
						.get(buildCacheKey(collectkey, NIGHT));
				night.put(resourceId, resources.getColor(type2ResourceId));
			} else {
				SparseIntArray day = (SparseIntArray) resourceCaches
						.get(buildCacheKey(collectkey, DAY));
				day.put(resourceId, resourceId);
				SparseIntArray night = (SparseIntArray) resourceCaches
						.get(buildCacheKey(collectkey, NIGHT));
				night.put(resourceId, type2ResourceId);
			}
		}
	}

	/**
	 * Reads the cache for the current mode; the key format matches buildCacheKey.
	 */
	private static SparseIntArray getCache(int collectKey) {
		SparseIntArray cache = (SparseIntArray) resourceCaches.get(""
				+ collectKey + mode);
		if (cache == null) {
			throw new IllegalArgumentException("your input key is illegal!");
		}
		return cache;
	}

	// 生成资源缓存的KEY
	private static String buildCacheKey(int key, int thememode) {
		if (key != DRAWABLE_COLLECT && key != THEME_DRAWABLE_COLLECT
				&& key != COLOR_COLLECT) {
			throw new IllegalArgumentException("your input key is illegal!");
		}
		if (thememode != DAY && thememode != NIGHT) {
			throw new IllegalArgumentException(
					"your input dayorNight is illegal!");
		}
		return "" + key + thememode;
	}

	// theme listener
	private static List themeListeners = new ArrayList();

	public static void addThemeListener(ThemeChangeListener l) {
		// A listener is registered at most once and stays in the list until removeThemeListener.
		if (l != null && !themeListeners.contains(l)) {
			themeListeners.add(l);
		}

	}

	public static void removeThemeListener(ThemeChangeListener l) {
		if (l != null) {
			themeListeners.remove(l);
		}
	}

	/**
	 * Listeners must not add or remove listeners from notifyThemeChanged, because the list is
	 * being iterated.
	 */
	private static void notifyThemeListeners() {
		if (themeListeners != null) {
			Iterator iterator = themeListeners.iterator();
			while (iterator.hasNext()) {
				ThemeChangeListener listener = (ThemeChangeListener) iterator
						.next();
				listener.notifyThemeChanged();
			}
		}
	}
}
