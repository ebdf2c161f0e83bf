/*
 * Keeps the process-wide list of banner items and their images. requestConfig queues
 * BannerConfigLoader, which calls parseItems to replace the list and cacheImages to store each
 * image both as a file in the cache folder and in BitmapCacheManager, keyed by a digest-based
 * name. Readers then use hasItems, isAllValid and getSortedItems on the shared list, and getBitmap
 * to find an image by URL, first in memory and then on disk.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerManager {
    private static BannerManager instance;
    private ArrayList items;

    private BannerManager() {
    }

    /**
     * Created lazily on the first call; all callers share one list of items.
     */
    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /**
     * Returns null for empty input, input without a "data" array, or malformed JSON; keys missing
     * from an entry leave that BannerItem field at its default.
     */
    final ArrayList parseItems(String jsonString) {
        JSONObject jsonObj;
        JSONArray jsonArray = null;
        if (jsonString == null || "".equals(jsonString)) {
            return null;
        }
        try {
            jsonObj = new JSONObject(jsonString);
            boolean s = jsonObj.has("data");
            if (s) {
                jsonArray = jsonObj.getJSONArray("data");
            } else {
                return null;
            }
            // The shared list is replaced before the loop, so a JSONException part-way through
            // leaves it holding the entries parsed so far while null is returned.
            this.items = new ArrayList();
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject jsonObjItem = jsonArray.getJSONObject(i);
                BannerItem item = new BannerItem(this);
                s = jsonObjItem.has("imgurl");
                if (s) {
                    String n = jsonObjItem.getString("imgurl");
                    item.imgUrl = n;
                }
                s = jsonObjItem.has("position");
                if (s) {
                    // optInt gives 0 instead of throwing when the value cannot be read as a
                    // number.
                    int n = jsonObjItem.optInt("position");
                    item.position = n;
                }
                s = jsonObjItem.has("title");
                if (s) {
                    String n = jsonObjItem.getString("title");
                    item.title = n;
                }
                s = jsonObjItem.has("subtitle");
                if (s) {
                    String n = jsonObjItem.getString("subtitle");
                    item.subtitle = n;
                }	
                s = jsonObjItem.has("jumpurl");
                if (s) {
                    String n = jsonObjItem.getString("jumpurl");
                    item.jumpUrl = n;
                }
                s = jsonObjItem.has("subcolor");
                if (s) {
                    String n = jsonObjItem.getString("subcolor");
                    item.subColor = n;
                }
                s = jsonObjItem.has("starttime");
                if (s) {
                    int n = jsonObjItem.optInt("starttime");
                    item.startTime = n;				
                }
                s = jsonObjItem.has("endtime");
                if (s) {
                    int n = jsonObjItem.optInt("endtime");
                    item.endTime = n;		
                }
                this.items.add(item);
                ++i;
            }
            return this.items;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList getSortedItems() {
        if (this.items != null && !this.items.isEmpty()) {
            // Sorts the shared list in place by getSortOrder, ascending, and returns that same
            // list, so the caller gets the manager's own list, not a copy.
            Collections.sort(this.items, new BannerTimeComparator(this));
        }
        ArrayList result = this.items != null ? this.items : null;
        return result;
    }

    // 是否有广告数据
    public boolean hasItems() {
        return this.items != null && !this.items.isEmpty();
    }

    // 当前条广告是否有效
    public boolean isAllValid() {
        if (this.items == null || this.items.size() == 0) {
            return false;
        }
        long curMillis = System.currentTimeMillis();
        for (BannerItem item : (ArrayList<BannerItem>) this.items) {
            // startTime and endTime are in seconds and are scaled to milliseconds. An item outside
            // its window fails the check unless the current time is more than 432000000 ms (5
            // days) past its start. With start 100 s and end 200 s, now = 50000 ms fails, while
            // now = 500000000 ms is skipped.
            if (curMillis < item.startTime*1000L || curMillis > item.endTime*1000L) {
                if (curMillis - item.startTime*1000L > 432000000) {	// 5天
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    // 加载广告配置
    public void requestConfig() {
        TaskExecutor.getInstance().execute(new BannerConfigLoader(this));
    }

    // Downloads every banner image and stores it on disk and in the memory cache
    boolean cacheImages(ArrayList items) {
        Bitmap bitmap;
        String url;
        String md5Name;
        String imgPath;
        if (items == null || items.isEmpty()) {
            return false;
        }

        // Stops at the first null item, empty URL or failed download and returns false; images
        // saved before that point stay on disk and in memory.
        for (BannerItem item : (ArrayList<BannerItem>)items) {
            if (item == null) {
                return false;
            }
            if (item.imgUrl == null || "".equals(item.imgUrl)) {
                return false;
            }
            url = item.imgUrl;
            md5Name = BannerManager.md5Name(url);
            imgPath = "hangqingpage" + File.separator + md5Name;
            bitmap = StringUtils.downloadBitmap(url);
            if (bitmap == null) {
                return false;
            }
            this.createCacheDir(HexinApplication.getInstance());
            StringUtils.saveBitmap(bitmap, new File(HexinApplication.getInstance().getCacheDir(), imgPath), HexinApplication.getInstance());
            // The memory-cache insert runs while holding the cache's path map as a lock.
            synchronized (BitmapCacheManager.getInstance().getPathCache()) {
                BitmapCacheManager.getInstance().putBitmap(md5Name, bitmap);
                continue;
            }
        }
        return true;
    }
    
    public void createCacheDir(Context context) {
        if (context != null) {
            File cacheDir = context.getCacheDir();
            String path = cacheDir.getAbsolutePath() + File.separator + "hangqingpage";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
    
    /**
     * Checks the memory cache first. On a miss it decodes the file written by cacheImages, stores
     * it in the memory cache and returns what the cache then holds. A null or empty URL, or an
     * image found in neither place, gives null.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap;
        if (url != null && !"".equals(url)) {
            String md5Name = BannerManager.md5Name(url);
            if ((bitmap = BitmapCacheManager.getInstance().getCachedBitmap(md5Name)) == null) {
                Bitmap fileBitmap = android.graphics.BitmapFactory.decodeFile(HexinApplication.getInstance().getCacheDir() + File.separator + "hangqingpage" + File.separator + md5Name);
                if (fileBitmap != null) {
                    BitmapCacheManager.getInstance().putBitmap(md5Name, fileBitmap);
                    bitmap = BitmapCacheManager.getInstance().getCachedBitmap(md5Name);
                } else {
                    bitmap = null;
                }
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }
    
    /**
     * Builds the name from the MD5 digest by appending each byte as a signed decimal number, so
     * bytes -12 and 5 give "-125", and then adds ".png". If the digest fails, the URL itself is
     * used as the name.
     */
    private static String md5Name(String url) {
        String result;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(url.getBytes());
            byte[] md5Bytes = algorithm.digest();
            StringBuffer md5Str = new StringBuffer();
            for(byte byteString : md5Bytes) {
                md5Str.append(byteString);
            }
            result = md5Str.toString() + ".png";
        }
        catch (Exception e) {
            e.printStackTrace();
            result = url;
        }
        return result;
    }
}
