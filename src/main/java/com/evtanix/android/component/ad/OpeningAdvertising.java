/*
 * Manages splash-screen ads: it reads a cached JSON ad list, parses it into mOpenAdListModel (ads
 * keyed by id, each with a time window, image URL, display time and file name), and picks an ad to
 * show at launch. getOpeningPic returns the first ad whose window contains the current time and
 * whose image decodes from the cache directory, and falls back to the bundled splash image when
 * parsing fails. requestAdListData works out which ad images are missing locally and downloads
 * them, counting outstanding downloads in downCount. MyOnNotifyDownloadListener decrements that
 * count and, at zero, calls notifyAdPicLoadFinish, which may sweep old images and then tells every
 * registered listener.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.evtanix.optimize.OpenAdListModel;
import com.evtanix.optimize.OpenAdItemModel;
import com.evtanix.optimize.DownloadListener;
import com.evtanix.optimize.DownloadManager;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.CacheFileUtils;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OpeningAdvertising {
    private static final String TAG = "OpeningAdvertising";
    /**
     * 展示的开屏广告索引
     */
    public static final int OPEND_AD = 1;

    /**
     * 存放文件夹名称
     */
    private static final String FOLDER = "adimages";
    /**
     * Static, so every instance shares the context passed to the most recently constructed one.
     */
    private static Context mContext;
    private MyOnNotifyDownloadListener notifyDownloadListener;
    private String filePath;
    /**
     * Set to null by getAndParseOpenAdCacheData when parsing fails; requestAdListData recreates it
     * before use.
     */
    private OpenAdListModel mOpenAdListModel = new OpenAdListModel(this);
    // 开屏广告展示时间
    private static final int MAX_TIME = 8;
    private static final int MIN_TIME = 3;
    /**
     * Both templates take the ad id twice, then the fixed version string and the OS release; they
     * differ only in the leading "?".
     */
    private static final String KPTJ_STR = "?id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    private static final String KPTJ_STR_WITHOUT_PREFIX = "id=adm_kaiping_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=";
    private static final String SHOW_URL = "showurl";
    private static final String IMG_URL = "imgurl";
    private static final String START_TIME = "starttime";
    private static final String END_TIEM = "endtime";
    private static final String SHOW_AD_TIME = "showtime";
    /**
     * 开屏数据存储文件名称
     */
    private static final String OPEN_AD_LIST = "open_ad_list.txt";
    public static final String AD_FLAG = "ad_flag"; //用于标识开屏广告拉取数据的key值
    public static final String AD_REFRESH_TIME = "ad_refresh_time"; //用于标识开屏广告拉取数据刷新时间的key值
    /***
     * 开屏广告刷新时间的最小及最大值(单位：秒)
     */
    private static final int MIN_REFRESH_OPENINGAD_TIME = 10 * 60; // 10分钟
    private static final int MAX_REFRESH_OPENINGAD_TIME = 60 * 60; // 1小时

    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_ERROR = 1;

    /**
     * Raw list of AdLoadFinishLister; duplicates are kept, so a listener added twice is called
     * twice.
     */
    private List adLoadFinishLister = new ArrayList();
    /**
     * Package-visible so the nested download listener can count down outstanding downloads.
     */
    int downCount = 0;

    /*
     * 显示开屏图片
     */
    private Bitmap mBitMap;

    public OpeningAdvertising(Context context) {
        mContext = context;
        // Images live in "<cache dir>/adimages/", so filePath ends with a separator and file names
        // are appended directly.
        filePath = mContext.getCacheDir() + File.separator + FOLDER
                + File.separator;

        File filedir = new File(filePath);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
    }

    public ShowOpenAdDataModel getOpeningPic() {
        ShowOpenAdDataModel returnModel = new ShowOpenAdDataModel();
        try {
            getAndParseOpenAdCacheData();
            // A failed parse nulls the model, which selects the bundled splash image shown for
            // MIN_TIME seconds.
            if (mOpenAdListModel == null || mOpenAdListModel.adMap == null) {
                Bitmap bm = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.splash);
                returnModel.showAdTime = MIN_TIME;
                returnModel.showAdPic = bm;
            } else {
                // 检查时间有效性，获取能够显示的开屏图片。
                nextImg:
                {
                    // If no ad qualifies, returnModel keeps its defaults: no picture, no URL and
                    // showAdTime -1.
                    Long currentTime = System.currentTimeMillis();
                    // Iteration order is that of adMap, so "first valid" depends on the map's
                    // order, not on the ad id.
                    Iterator<String> iterator = mOpenAdListModel.adMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        OpenAdItemModel item = (OpenAdItemModel) mOpenAdListModel.adMap.get(key);// 第一个有效的开屏图片
                        if (item != null) {
                            // Start and end times are stored as seconds; e.g. "100" becomes 100000
                            // ms. A non-numeric value throws, and the outer catch returns whatever
                            // has been set so far.
                            Long sTime = Long.valueOf(item.startTime) * 1000;
                            Long eTime = Long.valueOf(item.endTime) * 1000;
                            if (currentTime >= sTime && currentTime <= eTime) {
                                mBitMap = getOpenAdBitmap(item.fileName);
                                if (mBitMap != null) {
                                    File tempFile = new File(filePath + item.fileName);
                                    if (tempFile != null && tempFile.exists()) {
                                        // Touching the shown image keeps deleteInvalidPic from
                                        // sweeping it, since that sweep goes by last-modified age.
                                        tempFile.setLastModified(System.currentTimeMillis());
                                    }
                                    returnModel.showAdPic = mBitMap;
                                    // The bitmap is handed over to the caller, so the field does
                                    // not keep a reference to it.
                                    mBitMap = null;
                                    returnModel.showAdTime = getAdShowTime(item.showTime);
                                    returnModel.statisticUrl = getAdStatisticsUrl(item.id);
                                    break nextImg;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnModel;
    }

    /**
     * 返回显示开屏广告时间
     */
    public int getAdShowTime(int i){
        // -1 passes through unchanged; other values are clamped to 3..8 seconds, e.g. 1 becomes 3,
        // 12 becomes 8 and 5 stays 5.
        if(i != -1){
            if(i < MIN_TIME)
                i = MIN_TIME;
            if(i > MAX_TIME)
                i = MAX_TIME;
        }
        return i;
    }


    /**
     * 开屏广告拉取判断是否需要刷新数据
     * @param lastAdRequestTime   上次请求广告的时间
     * @return boolean true表示要刷新，false表示不刷新
     */
    public static boolean checkNeedRefreshOpeningAd(final Context context,
                                                    int refreshOpeningAdTime, long lastAdRequestTime) {
        // Clamps the period to 600..3600 seconds; e.g. 30 becomes 600, so a refresh needs more
        // than 600000 ms to have passed.
        refreshOpeningAdTime = refreshOpeningAdTime > MAX_REFRESH_OPENINGAD_TIME ? MAX_REFRESH_OPENINGAD_TIME : refreshOpeningAdTime;
        refreshOpeningAdTime = refreshOpeningAdTime < MIN_REFRESH_OPENINGAD_TIME ? MIN_REFRESH_OPENINGAD_TIME : refreshOpeningAdTime;

        long currentTime = System.currentTimeMillis();
        if (currentTime > lastAdRequestTime) {
            if (currentTime - lastAdRequestTime > refreshOpeningAdTime * 1000) {
                return true;
            }
        } else {
            // When the clock is at or before the last request time, the stored last-request time
            // is reset to 0 and no refresh is reported.
            SharedPreferencesHelper.putLong(context, "_sp_openingad_data", "sp_last_opad_req_time", 0L);
        }
        return false;
    }

    /**
     * 获取开屏广告统计点url
     */
    public String getAdStatisticsUrl(int id) {
        String returnUrl = null;
        if (mOpenAdListModel != null && mOpenAdListModel.showUrl != null) {
            String showurl = mOpenAdListModel.showUrl;
            // A show URL ending in "?" gets the query appended without a second "?"; otherwise the
            // template supplies it.
            if (showurl.lastIndexOf("?") == showurl.length() - 1) {
                returnUrl = showurl + String.format(KPTJ_STR_WITHOUT_PREFIX, id, id, "G037.08.11", Build.VERSION.RELEASE);
            } else {
                returnUrl = showurl + String.format(KPTJ_STR, id, id, "G037.08.11", Build.VERSION.RELEASE);
            }
        }
        return returnUrl;
    }

    /**
     * 获取开屏图片
     */
    private Bitmap getOpenAdBitmap(final String fileName) {
        String path = filePath + fileName;
        return BitmapCacheManager.getInstance().getBitmapFromFile(path);
    }

    /**
     * 存储开屏数据
     */
    public boolean saveOpenAdList(final byte[] data) {
        boolean returnValue = false;
        if (data == null) {
            return returnValue;
        }

        //先删除再写入
        CacheFileUtils.deleteCacheFile(mContext, OPEN_AD_LIST);

        OutputStream outStream = null;
        DataOutputStream dataOutStream = null;
        try {
            outStream = CacheFileUtils.openCacheOutputStream(mContext,
                    OPEN_AD_LIST);
            if (outStream == null) {
                return returnValue;
            }
            dataOutStream = new DataOutputStream(outStream);
            dataOutStream.write(data);
            dataOutStream.flush();
            Logger.debug(TAG, "save openad list success");
            returnValue = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }

                if (dataOutStream != null) {
                    dataOutStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing also reports false, even if the write succeeded.
                returnValue = false;
            }
        }
        return returnValue;
    }

    public JSONObject getOpenAdListFromCache() {
        InputStream inStream = null;
        ByteArrayOutputStream baos = null;
        JSONObject jsonObject = null;
        try {
            // Reads the whole cached file in 1 KB chunks; returns null when the file cannot be
            // opened, and on read or JSON errors.
            inStream = CacheFileUtils.openCacheFileInput(mContext, "banner_ad_list.txt");
            if (inStream == null) {
                return jsonObject;
            }
            baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = -1;
            while ((len = inStream.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            if (baos.toString() == null) {
                return jsonObject;
            }
            jsonObject = new JSONObject(baos.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public void getAndParseOpenAdCacheData() {
        // Null JSON counts as a failure, so a missing cache file also nulls the model.
        boolean success = parseOpenAdListData(getOpenAdListFromCache());
        if (!success) {
            mOpenAdListModel = null;
        }
    }

    /**
     * 解析底层返回的开屏广告列表
     */
    private boolean parseOpenAdListData(final JSONObject jsonObject) {
        boolean returnValue = false;
        if (jsonObject != null) {
            // Clears previous entries first, so after a failed parse the model holds at most a
            // partial new list.
            mOpenAdListModel.clear();
            try {
                // "showurl" is required; if it is missing, getString throws and the result is
                // false.
                String showurl = jsonObject.getString(SHOW_URL);
                mOpenAdListModel.showUrl = showurl;
                // The list is passed as text to HxBannerAdManager, and the ads are read from the
                // "ad" object of its result.
                JSONObject adsJsonObject = HxBannerAdManager.parseOpeningAdListData(jsonObject.toString());
                if (adsJsonObject != null) {
                    JSONObject adArrJsonObject = adsJsonObject.optJSONObject("ad");
                    if (parseOpenAdArrayData(adArrJsonObject)) {
                        returnValue = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * 开屏广告拉取解析数据
     */
    private boolean parseOpenAdArrayData(final JSONObject jsonObject) {
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // Each key is the ad id and must be an integer, e.g. key "12" gives id 12; each
                // value needs endtime, imgurl, an integer showtime and starttime.
                OpenAdItemModel item = new OpenAdItemModel(this);
                String key = iterator.next();
                try {
                    JSONObject adItem = (JSONObject) jsonObject.get(key);
                    item.id = Integer.valueOf(key);
                    item.endTime = adItem.getString(END_TIEM);
                    item.imgUrl = adItem.getString(IMG_URL);
                    item.showTime = adItem.getInt(SHOW_AD_TIME);
                    item.startTime = adItem.getString(START_TIME);
                    item.fileName = analysisUrl(item.imgUrl);
                    mOpenAdListModel.put(key, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stops at the first bad entry; entries already put stay in the model, but the
                    // whole parse reports false.
                    return false;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            // A missing "ad" object fails the parse, while an empty one succeeds with no entries.
            return false;
        }
        return true;
    }

    /**
     * 开屏Url解析
     */
    private String analysisUrl(String url) {
        String imgName = null;
        // Takes the last non-empty path segment as the local file name, e.g. "a/b/pic.png" gives
        // "pic.png"; it is null if every segment is empty.
        String urls[] = url.split("/");
        for (int i = urls.length - 1; i >= 0; i--) {
            if (!"".equals(urls[i])) {
                imgName = urls[i];
                break;
            }
        }
        return imgName;
    }

    public void requestAdListData() {
        Logger.debug(TAG, "request adList data");
        if (mOpenAdListModel == null) {
            mOpenAdListModel = new OpenAdListModel(this);
        }
        // The parse result is ignored here; whatever entries were parsed are used.
        parseOpenAdListData(getOpenAdListFromCache());

        boolean isNeedLoadImg;
        isNeedLoadImg = !mOpenAdListModel.adMap.isEmpty();
        if (isNeedLoadImg) {
            HashMap map = getNeedRequestImgs(mOpenAdListModel.adMap);
            if (map != null && !map.isEmpty()) {
                buildEQSiteInfoBean(map);
                return;
            }
        }
        // Reached when there are no ads or every image is already cached; listeners are still
        // notified, but the image sweep is skipped.
        notifyAdPicLoadFinish(REQUEST_ERROR);
    }

    private void deleteInvalidPic(final File file, final long keepImgPeriod) {
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    long lastModified = f.lastModified();
                    long currentTime = System.currentTimeMillis();
                    // keepImgPeriod is in milliseconds; every file in the folder older than that
                    // by last-modified time is deleted.
                    if (currentTime - lastModified > keepImgPeriod) {
                        f.delete();
                    }
                }
            }
            // The sweep time is recorded only when the folder exists, and it rate-limits later
            // sweeps.
            SharedPreferencesHelper.putLong(mContext, "_sp_openingad_data", "sp_delete_ad_img_time", System.currentTimeMillis());
        }
    }

    /**
     * The map goes from file name to image URL; downCount is reset and then raised once per
     * request, so the listener knows when the whole batch is done.
     */
    private void buildEQSiteInfoBean(HashMap map) {
        Logger.debug(TAG, "start to load adPic");
        if (map != null && !map.isEmpty()) {
            Set set = map.keySet();
            Iterator<String> iterator = set.iterator();
            downCount = 0;
            while (iterator.hasNext()) {
                String fileName = iterator.next();
                String imgUrl = (String) map.get(fileName);

                DownloadRequest dr = new DownloadRequest();
                dr.setDirectory(filePath);
                dr.setUrl(imgUrl);
                dr.setFileName(fileName);
                downCount++;
                downloadFiles(dr);
            }
        }
    }

    protected void downloadFiles(DownloadRequest request) {
        // One listener instance is created lazily and shared by every download of this object.
        if (notifyDownloadListener == null) {
            notifyDownloadListener = new MyOnNotifyDownloadListener(this);
        }
        DownloadManager.getInstance().download(request, notifyDownloadListener);
    }

    private HashMap getNeedRequestImgs(final HashMap map) {
        HashMap imgUrlMap = new HashMap();
        if (map == null || map.isEmpty()) {
            return imgUrlMap;
        }
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            OpenAdItemModel item = (OpenAdItemModel) map.get(key);
            if (item != null && item.fileName != null) {
                File imgFile = new File(filePath, item.fileName);
                // Only images missing from the cache folder are fetched; ads that share a file
                // name collapse into one entry.
                if (!imgFile.exists()) {
                    imgUrlMap.put(item.fileName, ((OpenAdItemModel) map.get(key)).imgUrl);
                }
            }
        }
        return imgUrlMap;
    }

    /**
     * 添加监听器
     */
    public void addListener(AdLoadFinishLister lister) {
        // Null listeners are ignored.
        if (lister != null) {
            adLoadFinishLister.add(lister);
        }
    }

    /*
     * 清除所有
     */
    public void clearListener() {
        if (adLoadFinishLister != null) {
            adLoadFinishLister.clear();
        }
    }

    /**
     * 通知广告图片加载完成
     * @param loadResult 是否加载成功，0表加载成功，1表下载失败
     */
    final void notifyAdPicLoadFinish(final int loadResult) {
        // Cleanup runs only after a successful batch with ads present, and at most once per 24
        // hours (86400000 ms since the last recorded sweep).
        if (loadResult == REQUEST_SUCCESS && !mOpenAdListModel.adMap.isEmpty()) {
            // 需要删除图片的条件  每个24小时删除一次， 如果本次启动应用的时间，或上次删除图片的时间距离上次已经超过24小时就需要删除图片了
            long lastDeleteTime = SharedPreferencesHelper.getLong(mContext, "_sp_openingad_data", "sp_delete_ad_img_time");
            if (System.currentTimeMillis() - lastDeleteTime > 24 * 60 * 60 * 1000) {
                deleteInvalidPic(new File(filePath), HxBannerAdManager.KEEP_IMG_PERIOD);
            }
        }

        Logger.debug(TAG, "notifyAdPicLoadFinish listen size=" + adLoadFinishLister.size());
        //通知页面
        if (!adLoadFinishLister.isEmpty()) {
            Iterator iterator = adLoadFinishLister.iterator();
            // Listeners are called in the order they were added; loadFinish carries no result, so
            // they cannot tell success from failure.
            while (iterator.hasNext()) {
                AdLoadFinishLister mLister = ((AdLoadFinishLister) iterator
                        .next());
                mLister.loadFinish();
            }
        }
    }

    /**
     * 广告加载结束时通知owner 的监听器
     */
    public interface AdLoadFinishLister {
        void loadFinish();
    }

    /**
     * Static nested class holding an explicit owner reference, so it updates that owner's
     * downCount directly.
     */
    public static class MyOnNotifyDownloadListener implements DownloadListener {
        final OpeningAdvertising owner;

        public MyOnNotifyDownloadListener(OpeningAdvertising owner) {
            this.owner = owner;
        }

        @Override
        public void onNotifyfinish(String s, String s1) {
            // Each finished download counts down; the last one triggers notification with the
            // success code.
            owner.downCount--;
            if (owner.downCount <= 0) {
                owner.notifyAdPicLoadFinish(0);
            }
        }

        @Override
        public void onNotifyStoped() {
        }

        @Override
        public void onNotifyDownLoadError(String s) {
            // An error counts down the same way as a finish and also reports the success code, so
            // a batch ends when every request has either completed or failed.
            owner.downCount--;
            if (owner.downCount <= 0) {
                owner.notifyAdPicLoadFinish(0);
            }
        }

        @Override
        public void onNotifyProgress(String s, boolean b, long l, long l1) {
        }
    }

    /**
     * Defaults are no picture, no statistics URL and -1 for the time, which getOpeningPic leaves
     * in place when no ad qualifies.
     */
    public class ShowOpenAdDataModel {
        //显示开屏广告图片
        public Bitmap showAdPic;
        //显示的开屏广告统计点
        public String statisticUrl;
        // 显示开屏广告的时间
        public int showAdTime = -1;
    }
}
