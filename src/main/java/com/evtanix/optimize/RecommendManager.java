/*
 * Loads the recommended-app list and its images. refresh requests the list from the network once
 * at least 24 hours have passed since the stored request time. Otherwise it hands the cached XML
 * file to a RecommendCacheParseTask on the TaskExecutor. handleStruct turns a parsed StuffTable
 * into RecommendAppInfo items, starts image preloading and passes the items to the listener.
 * changeInfoStatus stores the request time that the 24-hour check reads. loadBitmap decodes cached
 * images and starts downloads for names marked as missing.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendManager implements StructListener {
    private String requestUrl;
    private String dataDir;
    /**
     * Ends with a separator so that file names can be appended by plain concatenation, as
     * loadBitmap does.
     */
    String imageDir;

    /**
     * Rebuilt by handleStruct and passed by reference to the listener. The listener receives the
     * same list again after each image download finishes.
     */
    List items = new ArrayList();

    protected NewsStreamProcessor parser;

    private CachedDataRequester downloader;

    private RecommendDownloadListener downloadCallback;

    /** The downloading names. */
    CopyOnWriteArrayList downloadingNames = new CopyOnWriteArrayList();
    /**
     * Unlike downloadingNames, which marks images still to fetch and is emptied as files appear,
     * this list holds every name whose download was started and is never cleared.
     */
    private CopyOnWriteArrayList downloadedNames = new CopyOnWriteArrayList();
    private Context context;

    /**
     * May be null, for example after clearListener; items are then still built and kept, but not
     * delivered.
     */
    RecommendDataCallback listener;

    public void refresh() {
        long requestTime = SharedPreferencesHelper.getLong(context,
                "_sp_recommend_request_time", "hxRecommend");
        // 24 * 3600 * 1000L is 86,400,000 ms, one day, computed as a long. A stored time of 0, as
        // written by loadFromCache, makes this true.
        boolean needRequest = (System.currentTimeMillis() - requestTime) >= (24 * 3600 * 1000L);
        if (needRequest) {
            if (this.downloader == null) {
                this.downloader = new CachedDataRequester(this.context, "HXRecommendApp");
            }
            // The parsed result arrives in handleStruct, because init registers this object as the
            // requester's struct listener.
            this.downloader.request(requestUrl, parser, dataDir, "hx_recommend_app_new.xml", false);

        } else {
            loadFromCache();
        }

    }

    private void loadFromCache() {
        // dataDir ends with a separator, so concatenation yields a path inside the recommend cache
        // directory.
        final String filePath = dataDir + "hx_recommend_app_new.xml";
        File file = new File(filePath);
        boolean isExist = file.exists();
        if (isExist) {
            TaskExecutor.getInstance().execute(new RecommendCacheParseTask(this, filePath));
        } else {
            // Resetting the time to 0 makes the recursive refresh go to the network, so a missing
            // cache file causes only one extra call.
            SharedPreferencesHelper.putLong(context, "_sp_recommend_request_time", "hxRecommend", 0L);
            refresh();
        }
    }

    @Override
    public void handleStruct(ParseResult2 pr) {
        if (pr instanceof StuffTable) {
            StuffTable st = (StuffTable) pr;
            // A table with no rows or no columns keeps the previous items and only logs a warning.
            if (st.getRowCount() > 0 && st.getColumnCount() > 0) {
                items.clear();
                int rc = st.getRowCount();

                String[] ids = st.getColumn("id");
                String[] titles = st.getColumn("title");
                String[] images = st.getColumn("imageUrl");
                String[] urls = st.getColumn("url");
                
                // Preloading runs on the TaskExecutor, concurrently with the loop below, and only
                // marks missing image names.
                if (images != null) {
                	preloadImages(images);
                }
                
                for (int i = 0; i < rc; i++) {
                    // A row is kept only when all four fields differ from the empty string. For
                    // example, if row 1 of 3 has an empty url, items gets rows 0 and 2. All four
                    // columns must exist with at least rc entries.
                    if (!"".equals(titles[i]) && !"".equals(images[i]) && !"".equals(urls[i]) && !"".equals(ids[i])) {
                        RecommendAppInfo ai = new RecommendAppInfo();
                        ai.setId(ids[i]);
                        ai.setTitle(titles[i]);
                        ai.setImageUrl(images[i]);
                        ai.setUrl(urls[i]);
                        // For example, "icons/a.png" gives "a.png". A URL without a slash gives
                        // null, and loadBitmap then returns null.
                        ai.setImageName(getFileName(images[i]));
                        items.add(ai);
                    }
                }

                if (listener != null) {
                    listener.onDataLoaded(items);
                } 

            } else {
                Logger.warnRemote("AM_SETTING", "no hexin app recommend", false);
            }
        }
    }

    @Override
    public void changeInfoStatus(int type) {
        // Only type 2 stamps the current time, starting a new 24-hour window for refresh; other
        // types leave the stored time unchanged.
        if (type == 2) {
            SharedPreferencesHelper.putLong(context, "_sp_recommend_request_time", "hxRecommend", System.currentTimeMillis());
        }
    }

    private void init() {
        // Concatenating the cache File uses its path string, and the trailing separator lets file
        // names be appended directly.
        this.imageDir = this.context.getCacheDir() + File.separator + "hxrecommendimage" + File.separator;
        File imageDirectory = new File(this.imageDir);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }

        this.dataDir = this.context.getCacheDir() + File.separator + "recommend" + File.separator;
        File dir = new File(this.dataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        this.parser = new RecommendListParser();
        // Registering this object routes parsed results from every request made by this requester
        // into handleStruct.
        this.downloader = new CachedDataRequester(this.context, "HXRecommendApp");
        this.downloader.setStructListener(this);

        Resources res = context.getResources();
        requestUrl = res.getString(R.string.hx_recommend_request_url);
    }

    public void setListener(RecommendDataCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * The context must be non-null, because init immediately reads its cache directory and
     * resources.
     */
    public RecommendManager(Context context) {
        this.context = context;
        init();
    }

    String getFileName(String url) {
        // For example, "img/x.png" gives "x.png", a URL ending in a slash gives the empty string,
        // and a URL with no slash gives null.
        int pos = url.lastIndexOf("/");
        String name = null;
        if (pos != -1) {
            name = url.substring(pos + 1);
        }
        return name;
    }
    
    private void preloadImages(String[] images) {
    	TaskExecutor.getInstance().execute(new ImagePreloadTask(this, images));
    }

    public Bitmap loadBitmap(RecommendAppInfo info) {
        // Becomes false only when a download is started below; nothing is then decoded and null is
        // returned until a later call finds the file.
        boolean needDownload = true;
        String url = info.getImageUrl();
        String fileName = info.getImageName();
        if (fileName != null) {
            // A name marked by preloading is unmarked once its file exists; if the file is still
            // absent, a download is requested instead.
            if (downloadingNames.contains(fileName)) {
                File file = new File(imageDir, fileName);
                if (file.exists()) {
                    downloadingNames.remove(fileName);
                } else {
                    downloadImage(url, fileName);
                    needDownload = false;
                }
            }

            if (needDownload) {
                try {
                    String imagePath = imageDir + fileName;
                    // localPath is set before decoding, even if the decode then yields null.
                    info.setLocalPath(imagePath);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass only reads the image bounds into the options. With
                    // inSampleSize 1, the second pass decodes at full size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;

                    // decodeFile returns null when the file is missing or cannot be decoded, so
                    // the caller gets null in that case too.
                    Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
                    return bmp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    protected void downloadImage(String url, String fileName) {
        // Because downloadedNames is never cleared, each file name is requested at most once per
        // manager, even if that download fails.
        if (!downloadedNames.contains(fileName)) {
            DownloadRequest request = new DownloadRequest();
            request.setDirectory(imageDir);
            request.setUrl(url);
            request.setFileName(fileName);

            startDownload(request);

            downloadedNames.add(fileName);
        }
    }

    protected void startDownload(DownloadRequest request) {
        if (downloadCallback == null) {
            // One listener is created lazily and shared by every download this manager starts.
            downloadCallback = new RecommendDownloadListener(this);
        }
        DownloadManager.getInstance().download(request, downloadCallback);
    }
}
