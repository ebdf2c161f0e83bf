/*
 * Loads a paged list of recommended items, either from the server when that page's stored request
 * time is at least a day old or from a cache file otherwise. Server results come back through
 * handleStruct as the requester's struct listener; each parsed table is turned into
 * HotRecommendItem rows, appended to appList and passed to the listener. Image file names not yet
 * on disk are queued in downloadingNames by ImagePrefetchTask. loadBitmap then either decodes a
 * cached image or starts a download at most once per name. ImageDownloadListener reads appList,
 * downloadingNames and listener directly to report finished images.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotAppRecommend implements StructListener {

    /**
     * buildCacheKey runs the page index through StringUtils.formatUrl with this format; the result
     * names both the cache file under recommendCacheDir and the preference entry that holds that
     * page's last request time.
     */
    private String cacheFileNameFormat = "hot_recommend_app_new_%s.xml";
    /**
     * Items are appended on every parsed table and never cleared here, so each loaded page adds to
     * the earlier ones; the adapter replaces its rows with this whole list.
     */
    List appList = new ArrayList();

    private String requestUrl;// 热推内容服务器接口地址
    /**
     * Created in initCacheDirs with this object as its struct listener, so parsed results arrive
     * in handleStruct and status codes in changeInfoStatus.
     */
    private CachedDataRequester httpRequester;
    private String recommendCacheDir; // 缓存目录
    /**
     * Parser handed to every server request made by requestHotApps.
     */
    protected NewsStreamProcessor streamProcessor = new HotRecommendParser();

    String imageCacheDir;
    /**
     * Names of images found missing from imageCacheDir, added by ImagePrefetchTask through
     * TaskExecutor and removed by loadBitmap and ImageDownloadListener; the copy-on-write list
     * lets those writers work without extra locking.
     */
    CopyOnWriteArrayList downloadingNames = new CopyOnWriteArrayList();
    /**
     * Names already handed to the download manager; downloadImage checks it so each name is
     * requested once per instance, and nothing in this class removes entries.
     */
    private CopyOnWriteArrayList requestedNames = new CopyOnWriteArrayList();
    /**
     * Set to null by clearListener, so every callback site checks it first.
     */
    HotAppListener listener;
    private Context context;
    /**
     * Created on the first download and then shared by all later downloads.
     */
    private ImageDownloadListener imageListener;


    /**
     * initCacheDirs must run here because it creates the requester and both cache directories that
     * every later call uses.
     */
    public HotAppRecommend(Context context) {
        this.context = context;
        initCacheDirs();
    }

    /**
     * The index picks the page: it is formatted into the URL, the cache file name and the
     * preference key, so each page keeps its own one-day timer.
     */
    public void requestHotApps(int index) {

        buildRequestUrl(index);

        // loadFromCache writes 0 here when a cache file is gone, which makes the elapsed time huge
        // and forces the server branch.
        long lastRequestTime = SharedPreferencesHelper.getLong(context, "_sp_recommend_request_time", buildCacheKey(index));
        long currentTime = System.currentTimeMillis();

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which still fits in an int before
        // widening to long.
        boolean fetchFromServer = (currentTime - lastRequestTime) >= 24 * 60 * 60 * 1000;

        if (fetchFromServer) {// 距离上次请求超过1天，需要重新请求服务器
            if (httpRequester != null) {
                // Nothing happens when the requester is null; otherwise the result comes back
                // later through handleStruct.
                httpRequester.request(requestUrl, streamProcessor, recommendCacheDir, buildCacheKey(index), false);
            }
        }
        else {// 一天内，不去服务器请求
            // Inside one day the cached file for this page is used instead.
            loadFromCache(index);
        }
    }

    private String buildCacheKey(int index) {
        return StringUtils.formatUrl(cacheFileNameFormat, index + "");
    }


    private void initCacheDirs() {
        httpRequester = new CachedDataRequester(context, "HotRecommend");
        httpRequester.setStructListener(this);

        // buildRequestUrl reads this template again before each request, so the value set here is
        // only a starting point.
        requestUrl = context.getResources().getString(R.string.hot_recommend_request_url);

        // 初始化图片存储路径
        imageCacheDir = context.getCacheDir() + File.separator + "hotRecommendImage" + File.separator;
        File imageDir = new File(imageCacheDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // 初始化缓存路径
        recommendCacheDir = context.getCacheDir() + File.separator + "recommend" + File.separator;
        File recommendDir = new File(recommendCacheDir);
        if (!recommendDir.exists()) {
            recommendDir.mkdirs();
        }
    }


    private void buildRequestUrl(int index) {

        // The template is reread every time, because formatting an already formatted URL would no
        // longer have a placeholder for the new index.
        requestUrl = context.getResources().getString(R.string.hot_recommend_request_url);
        requestUrl = StringUtils.formatUrl(requestUrl, index + "");


    }

    @Override
    public void handleStruct(ParseResult2 struct) {

        // Only StuffTable results are handled; any other result type is ignored without a
        // callback.
        if (struct instanceof StuffTable) {
            StuffTable stuffTable = (StuffTable) struct;
            // An empty table logs a remote warning and returns before the listener is called.
            if(stuffTable.getRowCount()<=0||stuffTable.getColumnCount()<=0){
                Logger.warnRemote("AM_SETTING", "no hot app recommend", false);
                return;
            }
            int rowCount = stuffTable.getRowCount();//获取数据条数
            String[] idColumnValue = stuffTable.getColumn("id");
            String[] titleColumnValue = stuffTable.getColumn("title");
            String[] imageUrlColumnValue = stuffTable.getColumn("imageUrl");
            String[] urlColumnValue = stuffTable.getColumn("url");
            String[] introductionColumnValue = stuffTable.getColumn("productuseintroduction");
            // Missing images are queued before rows are built, so loadBitmap can tell which ones
            // still need downloading.
            if (imageUrlColumnValue != null) {
                prefetchImages(imageUrlColumnValue);
            }
            for (int j = 0; j < rowCount; j++) {
                try {
                    // A row is kept only when none of title, image URL, URL or id is the empty
                    // string; a cell index past a shorter column throws and is caught below, so
                    // only that row is skipped.
                    if(imageUrlColumnValue != null&&!"".equals(titleColumnValue[j])&&!"".equals(imageUrlColumnValue[j])&&!"".equals(urlColumnValue[j])&&!"".equals(idColumnValue[j])){
                        HotRecommendItem appItem = new HotRecommendItem();
                        appItem.setId(idColumnValue[j]);
                        appItem.setTitle(titleColumnValue[j]);
                        appItem.setImageUrl(imageUrlColumnValue[j]);
                        appItem.setUrl(urlColumnValue[j]);
                        appItem.setIntroduction(introductionColumnValue != null ? introductionColumnValue[j] : null);
                        // The summary holds the image file name, which loadBitmap uses as the
                        // cache file name.
                        appItem.setSummary(extractFileName(imageUrlColumnValue[j]));
                        appList.add(appItem);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            if (listener != null) {
                // The listener gets the whole accumulated list, including rows from earlier pages.
                listener.onAppsLoaded(appList);
            }
        }
    }


    /**
     * Uses the page's cache file if it exists; otherwise it falls back to the server through
     * requestHotApps.
     */
    private void loadFromCache(int index) {

        final String filePath = recommendCacheDir + buildCacheKey(index);

        File cacheFile = new File(filePath);

        if (cacheFile.exists()) {// 一天内，读取缓存数据
            // Parsing of the cached file is handed to CacheParseTask, run through TaskExecutor.
            CacheParseTask parseTask = new CacheParseTask(this,filePath);

            TaskExecutor.getInstance().execute(parseTask);

            if (listener != null) {
                // Status 6 is sent right after the parse task is handed to the executor.
                listener.onStatusChanged(6);
            }
        }
        else {// 缓存不存在，重置请求时间后向服务器发起请求
            // Zeroing the stored time makes the recursive requestHotApps call take the server
            // branch, so the recursion stops after one step.
            SharedPreferencesHelper.putLong(context, "_sp_recommend_request_time", buildCacheKey(index), 0L);
            requestHotApps(index);
        }
    }


    private void prefetchImages(String[] urls) {
        // The column is scanned by ImagePrefetchTask through TaskExecutor instead of inside
        // handleStruct.
        ImagePrefetchTask task = new ImagePrefetchTask(this, urls);
        TaskExecutor.getInstance().execute(task);

    }

    /**
     * description：返回切割后的图片名
     */
    String extractFileName(String imageUrl) {
        // Returns the text after the last slash, so "img/a/b.png" gives "b.png"; a URL without a
        // slash gives null, and a trailing slash gives "".
        String result = null;
        int lastSpIndex = imageUrl.lastIndexOf("/");
        if (lastSpIndex != -1) {
            result = imageUrl.substring(lastSpIndex + 1);
        }
        return result;
    }


    @Override
    public void changeInfoStatus(int status) {
        // Forwards status codes from the requester unchanged.
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public void setListener(HotAppListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void cancelRequest() {
        // Only detaches this object as struct listener, so later results no longer reach
        // handleStruct; nothing else on the requester is called.
        if (httpRequester != null) {
            httpRequester.setStructListener(null);
        }
    }

    public boolean isRequesting() {
        // Reports false when no requester exists.
        if (httpRequester != null) {
            return httpRequester.isRequesting();
        }

        return false;
    }


    /**
     * Returns null when the item has no file name or when a download has just been started;
     * otherwise it decodes the cached file. That decode also gives null when the file can't be
     * decoded, and any thrown exception is caught.
     */
    public Bitmap loadBitmap(HotRecommendItem appItem) {

        boolean isdown = true;

        String imgFileName = appItem.getSummary();
        String imageUrl = appItem.getImageUrl();

        if(imgFileName!=null){
            // A name still in the pending list is checked on disk: if the file now exists it is
            // taken off the list and decoded, and if not a download starts and the decode is
            // skipped.
            if (downloadingNames.contains(imgFileName)) {// 从下载列表中移除已存在图片
                File file = new File(imageCacheDir, imgFileName);
                if (file.exists()) {
                    downloadingNames.remove(imgFileName);
                }
                else {// 图片不存在时，进行下载
                    downloadImage(imageUrl, imgFileName);
                    isdown = false;
                }
            }

            // 图片已存在 直接转换成BitMap对象，设置显示
            if (isdown) {
                try {
                    String imagePath = imageCacheDir + imgFileName;
                    // The local path is recorded before decoding, even if the decode then fails.
                    appItem.setLocalPath(imagePath);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass reads only the image bounds without loading pixels;
                    // inSampleSize 1 then decodes at full size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);

                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    return BitmapFactory.decodeFile(imagePath, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }


    /**
     * 下载图片
     */
    protected void downloadImage(String imageUrl, String imgFileName) {
        // Repeat calls for the same name start no second download.
        if (!requestedNames.contains(imgFileName)) {

            // 建立下载参数
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setDirectory(imageCacheDir);
            downloadRequest.setUrl(imageUrl);
            downloadRequest.setFileName(imgFileName);

            // 启动下载
            startDownload(downloadRequest);
            requestedNames.add(imgFileName);
        }

    }

    protected void startDownload(DownloadRequest downloadRequest) {
        // The listener is created lazily here, so downloadImage must go through this method.
        if (imageListener == null) {
            imageListener = new ImageDownloadListener(this);
        }

        DownloadManager.getInstance().download(downloadRequest, imageListener);
    }


}
