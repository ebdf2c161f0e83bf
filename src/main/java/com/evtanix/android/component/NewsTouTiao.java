/*
 * A scrolling news-headline list that fetches pages of news, turns each parsed table row into a
 * NewsItem2, keeps per-item read state, caches thumbnail images on disk and feeds an ads view.
 * onForeground either re-syncs read flags, posts a refresh, or requests the page at url; parsed
 * tables come back through parseStruct, which fills newsList and advances pageIndex, or through
 * onStructReceived, which fills cacheList. Load outcomes reach onStatusChanged, which posts
 * numbered messages to NewsTouTiaoHandler for the UI work. Scrolling to the footer requests the
 * next page through buildNextPageUrl. Image files are fetched through DownloadManager, and
 * notifyImageLoaded posts UPDATE_IMAGE. After onRemove the handler, adapter and lists are null.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.PushService;
import com.evtanix.optimize.DownloadManager;
import com.evtanix.optimize.DownloadRequest;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockRecord;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.NewsXmlDigestParser;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.StuffItem;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ExpiredImageCleanTask;
import com.evtanix.optimize.HeadlineImagesTask;
import com.evtanix.optimize.NewsTouTiaoHandler;
import com.evtanix.optimize.HeadlineImageListener;
import com.evtanix.optimize.NewsListAdapter2;
import com.evtanix.optimize.NewsItem2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsTouTiao extends NewsBase implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PageLifecycleListener {

    /**
     * What code passes to notifyImageLoaded, which sends it to the handler whenever an image file
     * has been fetched.
     */
    public static final int UPDATE_IMAGE = 1;

    /**
     * Set only when a load is started from onForeground; onForeground compares it with the current
     * time to choose between re-syncing read flags and sending a refresh.
     */
    private long lastRefreshTime = 0;
    /**
     * Set by onItemClick and cleared at the end of onForeground, so coming back from an opened
     * article re-syncs read flags instead of refreshing.
     */
    private boolean itemClicked = false;
    /**
     * Copy-on-write lists, so they can be read and changed from other threads without locking;
     * requestedUrls is cleared on every loadNewsPage, so each new page load can request the same
     * image URLs again.
     */
    private CopyOnWriteArrayList downloadingNames = new CopyOnWriteArrayList();
    private CopyOnWriteArrayList requestedUrls = new CopyOnWriteArrayList();
    /**
     * Keys of bitmaps in the shared BitmapCacheManager path cache that belong to this list;
     * onRemove recycles them and then sets the set to null.
     */
    private Set imageKeys = new HashSet();
    public NewsListAdapter2 adapter;
    // 当前展示的广告数据
    private StuffItem currentData;
    private NewsTouTiaoAdsView adsView;
    private HeadlineImageListener loadListener; // 图片文件的下载回调函数(动态加载图片)
    private String columnName;
    /**
     * itemCount and total drive the load-more check in onScrollStateChanged: another page is
     * requested only while total > itemCount.
     */
    public int itemCount;
    public int total;
    public int pageCount;
    protected int currentPage;
    public int resultCount;
    protected int newsGroupType;
    public View progressView;
    public boolean initialized;
    private String imageCachePath;
    private List adViewLayouts = new ArrayList();
    @SuppressLint("HandlerLeak")
    private Handler handler = new NewsTouTiaoHandler(this);
    public List newsList = new ArrayList();
    public List cacheList = new ArrayList();
    public boolean isLoaded = false;
    /**
     * Feeds buildNextPageUrl, which asks for page pageIndex + 1; parseStruct resets it to 0 when
     * page 1 arrives over an existing list.
     */
    public int pageIndex = 0;// 已加载的页数，每成功获取一页，自增一次
    /**
     * Set by any failed status or layout error; onForeground then reloads url directly instead of
     * reusing the loaded list.
     */
    protected boolean loadFailed = false;

    public NewsTouTiao(Context context) {
        super(context);
    }

    public NewsTouTiao(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public NewsTouTiao(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    @Override
    @SuppressWarnings("unused")
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Re-applies the themed text colour to the footer's progress text, because the theme may
     * change while the page is in the background.
     */
    private void updateProgressTextColor() {
        if (progressView != null) {
            TextView progressText = (TextView) progressView
                    .findViewById(R.id.progress_text);
            progressText.setTextColor(ThemeManager.getColorValue(getContext(),
                    R.color.text_dark_color));
        }
    }

    /**
     * Reads the group type from attribute index 0 (defaulting to -1 when absent), makes sure the
     * image cache directory exists, then wires the adapter, footer and listeners.
     */
    @Override
    @SuppressLint("SdCardPath")
    protected void onReadAttributes(Context context,
            AttributeSet attributes) {
        super.onReadAttributes(context, attributes);
        if (context != null && attributes != null) {
            // 获取参数（from：标量标识属于自选股、每日精选还是普通栏目）
            TypedArray typedArray = context.obtainStyledAttributes(attributes,
                    ResourceIds.NewsGroup);
            newsGroupType = typedArray.getInt(0, -1);
            typedArray.recycle(); // 回收空间
        }
        // Image files live under the app's private cache directory, in a "newsimage" subfolder
        // with a trailing separator so file names can be appended directly.
        imageCachePath = context.getCacheDir() + File.separator + "newsimage"
                + File.separator;
        File file = new File(imageCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 适配器
        adapter = new NewsListAdapter2(this);
        // 进度条
        progressView = inflate(getContext(), R.layout.view_progressbar, null);
        initialized = true;

        // The footer is added before setAdapter, because on older Android versions ListView
        // rejects footers added after the adapter is set.
        addFooterView(progressView);
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setOnScrollListener(this);
        setAdapter(adapter);

    }

    /**
     * Always returns false, so touches are never taken from child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Runs the expired-image cleanup on the shared TaskExecutor so file deletion stays off the UI
     * thread.
     */
    public void deleteExpiredImage() {
        TaskExecutor.getInstance().execute(new ExpiredImageCleanTask(this));
    }

    /**
     * Wraps the advert row in a StuffItem (news id as title, link as time) and keeps the current
     * ad unless the ads view reports the new one differs; the view is notified either way. Nothing
     * happens without an advert item or an ads view.
     */
    private void refreshAds(NewsItem2 advertItem) {
        if (advertItem != null) {
            StuffItem item = new StuffItem();
            item.setTitle(NewsItem2.getNewsIdOf(advertItem));
            item.setTime(NewsItem2.getLinkOf(advertItem));
            if (adsView != null) {
                if (currentData == null || !adsView.isSameAd(currentData,
                        item)) {
                    currentData = item;
                }
                adsView.notifyLoadFinished(currentData);
            }
        }
    }

    /**
     * Returns the text after the last slash, e.g. "img/a/b.jpg" gives "b.jpg" and "x/" gives an
     * empty string; with no slash it returns null.
     */
    private String getFileName(String url) {
        String fileName = null;
        int index = url.lastIndexOf("/");
        if (index != -1) {
            fileName = url.substring(index + 1);
        }
        return fileName;
    }

    /**
     * Skips URLs already requested since the last loadNewsPage, so repeated binds of the same row
     * do not queue duplicate downloads.
     */
    protected void downloadImage(String newsId, String url) {
        if (!requestedUrls.contains(url)) {
            DownloadRequest request = new DownloadRequest();
            request.setDirectory(imageCachePath);
            request.setUrl(newsId);
            request.setFileName(url);
            loadImage(request);
            requestedUrls.add(url);
        }
    }

    /**
     * One HeadlineImageListener is created lazily and shared by every download request from this
     * list; onRemove drops it.
     */
    protected void loadImage(DownloadRequest request) {
        if (loadListener == null) {
            loadListener = new HeadlineImageListener(this);
        }
        DownloadManager.getInstance().download(request, loadListener);
    }

    /**
     * Returns true when the item's image file name is not in downloadingNames, or when it is
     * listed and the file already exists in the cache directory (it is then removed from the
     * list). Otherwise it starts a download and returns false; a null item or null image name also
     * gives false.
     */
    public boolean ensureImageCached(NewsItem2 item) {
        if (item != null) {
            String file = item.getImageUrl();
            if (file != null) {
                if (!downloadingNames.contains(file)) {
                    return true;
                }
                File cacheFile = new File(imageCachePath, file);
                if (cacheFile.exists()) {
                    downloadingNames.remove(file);
                    return true;
                }
                downloadImage(item.getNewsId(), item.getImageUrl());
            }
        }
        return false;
    }

    /**
     * Handles a row tap only when either list holds items and the position is inside the adapter's
     * range.
     */
    @Override
    @SuppressWarnings("unused")
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if ((newsList != null && newsList.size() != 0)
                || (cacheList != null && cacheList.size() != 0)) {
            if (position >= 0) {
                itemClicked = true;
                if (adapter != null && adapter.getCount() > position) {
                    NewsItem2 NewsItem = adapter.getNewsItem(position);
                    // Rows with a list index other than -1 are reported to PushService by page
                    // index, except index 3, which triggers nothing. Rows with index -1 go through
                    // the local read-record and navigation path below.
                    if (NewsItem.getListIndex() != -1) {
                        if (NewsItem.getListIndex() != 3) {
                            PushService.getInstance().onMessageClicked(
                                    NewsItem.getPageIndex());
                        }
                    } else {
                        // The group type picks the record category: 1 and 0 map to fixed names, 2
                        // uses the column name from the last parsed table, and any other value
                        // leaves it null, so nothing is marked read.
                        String cname = null;
                        if (1 == newsGroupType) {
                            cname = "自选股";
                        } else if (0 == newsGroupType) {
                            cname = "每日精选";
                        } else if (2 == newsGroupType) {
                            cname = columnName;
                        }
                        if (!NewsItem.isRead()) {
                            if (cname != null) {
                                try {
                                    NewsItem.setRead(true);
                                    // Restyles the tapped row as read at once, without waiting for
                                    // the adapter to rebind it.
                                    TextView tukey = (TextView) view
                                            .findViewById(R.id.view_newsgroup_item_title);
                                    tukey.setTypeface(Typeface.DEFAULT);
                                    tukey.setTextColor(0xff808080);
                                    view.findViewById(R.id.view_background)
                                            .setBackgroundColor(0x00000000);
                                    // The summary holds the row's "seq" value; a non-numeric value
                                    // throws here and is caught, so the item is already marked
                                    // read even though the timestamp update is skipped.
                                    int level = Integer.parseInt(NewsItem
                                            .getSummary());
                                    long timestamp = NewsItem.getDate()
                                            .getTime();
                                    AppContext.updateRecordTimestamp(
                                            level, cname, timestamp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 跳转新页面之前记录保存点击的新闻
                        StockRecord record = new StockRecord();
                        record.setLevel(position);
                        record.setPhone(NewsItem.getLink());
                        record.setAddress(NewsItem.getSummary());
                        // The timestamp is only set when getDate() is non-null.
                        if (NewsItem.getDate() != null) {
                            record.setTimestamp(Long.valueOf(NewsItem.getDate()
                                    .getTime()));
                        }
                        record.setName(getContext().getResources().getString(
                                R.string.zixun_title));
                        record.setOwner(cname);
                        record.setNick(NewsItem.getTitle());
                        record.setSelected(false);
                        record.setCount(1);
                        RequestMessage message = new RequestMessage(1, 2704);
                        RuntimeParam stockRparam = new RuntimeParam(24, null);
                        stockRparam.setValue(record);
                        message.setParam(stockRparam);
                        AppContext.dispatchEvent(message);
                    }
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    // 构建滑动到列表底部时，加载下一请求的URL
    private String buildNextPageUrl() {
        String request = null;
        if (this.url != null) {
            StringBuffer url = new StringBuffer(this.url);
            int start = url.lastIndexOf("_");
            int end = url.lastIndexOf("/");
            if (start < url.length() && start > 0 && start < end
                    && end < url.length()) {
                start++;
                url.replace(start, end, String.valueOf((this.pageIndex + 1)));
            }
            request = url.toString();
        }
        return request;
    }

    @Override
    @SuppressWarnings("unused")
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both branches ask for the next page once scrolling stops at or past position itemCount
        // (the footer) while more items exist; a fling also requires at least one item to be
        // loaded. Example: itemCount 20, total 45, last visible 20 loads the next page.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                // isRequesting blocks a second request while one is in flight, so a fast scroll
                // cannot fetch the same page twice.
                if (!isRequesting()) {
                    if (this.itemCount > 0) {
                        if (this.total > this.itemCount
                                && getLastVisiblePosition() >= this.itemCount) {
                            String request = buildNextPageUrl();
                            loadNewsPage(request);
                        }
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (!isRequesting()) {
                    if (this.total > this.itemCount
                            && getLastVisiblePosition() >= this.itemCount) {
                        String request = buildNextPageUrl();
                        loadNewsPage(request);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the ads view's task and cancels its progress so nothing keeps running while the page
     * is hidden.
     */
    @Override
    public void onBackground() {
        if (adsView != null) {
            adsView.removeTask();
            adsView.cancelWeixinProgress();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Re-themes the footer, restarts ad rotation, clears expired images and loads the cached
     * headline XML each time the page is shown.
     */
    @Override
    public void onForeground() {
        updateProgressTextColor();
        if (adsView != null) {
            adsView.setWeixinStarting(false);
            adsView.setNeedIterator(true);
            adsView.iteratorviews();
        }
        if (initialized) {
            deleteExpiredImage();
            if (dataCallback == null) {
                dataCallback = new NewsXmlDigestParser();
            }
            this.loadInfomaitionCache(
                    "news_head_line_cache.xml",
                    dataCallback);
        }
        // Nothing network-related happens without a url; it can be set by parseRuntimeParam.
        if (this.url != null) {
            if (isLoaded && !loadFailed) {
                long currentTime = new Date().getTime();
                // Within 5 minutes (300000 ms) of the last load, or after returning from a tapped
                // article, only read flags are recomputed and message 3 redraws. Otherwise message
                // 2 asks for a refresh.
                if (itemClicked || currentTime - lastRefreshTime < 5 * 60 * 1000) {
                    if (adapter != null) {
                        if (this.newsList != null && this.newsList.size() > 0) {
                            int size = this.newsList.size();
                            for (int i = 0; i < size; i++) {
                                NewsItem2 NewsItem = (NewsItem2) this.newsList
                                        .get(i);
                                // Push rows take their read state from PushService status: 1 means
                                // read, 0 unread, anything else leaves it as is.
                                if (NewsItem.getListIndex() != -1) {
                                    int flag = PushService.getInstance()
                                            .getMessage(
                                                    NewsItem.getPageIndex())
                                            .getStatus();
                                    if (flag == 1) {
                                        NewsItem.setRead(true);
                                    } else if (flag == 0) {
                                        NewsItem.setRead(false);
                                    }
                                } else {
                                    String cname = null;
                                    if (1 == newsGroupType) {
                                        cname = "自选股";
                                    } else if (0 == newsGroupType) {
                                        cname = "每日精选";
                                    } else if (2 == newsGroupType) {
                                        cname = columnName;
                                    }
                                    if (NewsItem.getDate() != null
                                            && cname != null) {
                                        // Local records are consulted only for items from pages 1
                                        // to 4; record 0 clears the read flag, 2 sets it, other
                                        // values leave it. Parse failures are caught per item, so
                                        // the loop continues.
                                        if (NewsItem.getSortOrder() <= 4) {
                                            try {
                                                int record = AppContext
                                                        .getRecordCount(
                                                                Integer.parseInt(NewsItem
                                                                        .getSummary()),
                                                                cname);
                                                if (record == 0) {
                                                    NewsItem.setRead(false);
                                                } else if (record == 2) {
                                                    NewsItem.setRead(true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            handler.obtainMessage(3)
                                    .sendToTarget();
                        }
                    }
                } else {
                    sendRefreshMessage();
                }
            } else {
                // When AppContext reports data ready, the url is replaced with the string resource
                // before loading.
                if (AppContext.isDataReady()) { // 测试环境
                    this.url = getResources().getString(R.string.news_toutiao_test_url);
                }
                lastRefreshTime = new Date().getTime();
                // loadFailed is cleared right after the request is issued; a later failure status
                // sets it again.
                loadNewsPage(this.url);
                loadFailed = false;
            }
        }
        itemClicked = false;
    }

    public int OnNotifyProcess(String process) {
        return 0;
    }

    @Override
    protected String getPageName() {
        return "NewsTouTiao";
    }

    /**
     * Fills newsList from a parsed page and updates the paging state. total, pages and currentPage
     * go through Integer.parseInt, so a missing or non-numeric value throws NumberFormatException
     * out of this method.
     */
    @Override
    protected void parseStruct(ParseResult2 stuff) {
        if (stuff instanceof StuffTable) {
            StuffTable table = (StuffTable) stuff;
            String from = null, imgUrls[] = null;
            this.columnName = table.getValue("columnName");
            total = Integer.parseInt(table.getValue("total"));
            pageCount = Integer.parseInt(table.getValue("pages"));
            currentPage = Integer.parseInt(table.getValue("currentPage"));
            String[] keys = table.getColumn("seq");
            String[] titles = table.getColumn("title");
            String[] opens = table.getColumn("ctime");
            String[] sources = table.getColumn("source");
            String[] ukeys = table.getColumn("url");
            imgUrls = table.getColumn("imgurl");
            // Image URLs are handed to a background task as soon as the table is read, before rows
            // are built.
            if (imgUrls != null) {
                downloadImages(imgUrls);
            }
            resultCount = table.getRowCount();
            if (1 == newsGroupType) {
                from = "自选股";
            } else if (0 == newsGroupType) {
                from = "每日精选";
            } else if (2 == newsGroupType) {
                from = columnName;
            }
            // A fresh page 1 over an existing list replaces it: the list is cleared, itemCount
            // drops by this page's row count and pageIndex restarts at 0. Example: itemCount 20
            // and 20 rows give 0 and rows are added; itemCount 10 and 20 rows give -10, and the
            // method returns with the list left empty and pageIndex not advanced.
            if (currentPage == 1 && newsList.size() != 0) {
                newsList.clear();
                itemCount -= resultCount;
                pageIndex = 0;// 初始化索引
                if (itemCount < 0) {
                    return;
                }
            }
            addNewsItems(table.getRowCount(), keys, titles, opens, sources, ukeys,
                    imgUrls, from, newsList);
            pageIndex++;
        }
    }

    /**
     * Parses the same table columns as parseStruct but appends to cacheList and leaves newsList,
     * pageIndex and the page-1 reset untouched.
     */
    @Override
    public void onStructReceived(ParseResult2 stuff) {
        if (stuff instanceof StuffTable) {
            StuffTable table = (StuffTable) stuff;
            String from = null;
            String imgUrls[] = null;
            columnName = table.getValue("columnName");
            total = Integer.parseInt(table.getValue("total"));
            pageCount = Integer.parseInt(table.getValue("pages"));
            currentPage = Integer.parseInt(table.getValue("currentPage"));
            String[] keys = table.getColumn("seq");
            String[] titles = table.getColumn("title");
            String[] opens = table.getColumn("ctime");
            String[] sources = table.getColumn("source");
            String[] ukeys = table.getColumn("url");
            imgUrls = table.getColumn("imgurl");
            if (imgUrls != null) {
                downloadImages(imgUrls);
            }
            resultCount = table.getRowCount();
            if (1 == newsGroupType) {
                from = "自选股";
            } else if (0 == newsGroupType) {
                from = "每日精选";
            } else if (2 == newsGroupType) {
                from = columnName;
            }
            addNewsItems(table.getRowCount(), keys, titles, opens, sources, ukeys,
                    imgUrls, from, cacheList);
        }
    }

    /**
     * Builds one NewsItem2 per row, skipping rows whose url, title or seq is an empty string; null
     * values pass that check. A column shorter than resultCount throws
     * ArrayIndexOutOfBoundsException, which is caught, so rows added before it stay in the list.
     */
    private void addNewsItems(int resultCount, String[] keys, String[] titles,
            String[] opens, String[] sources, String[] ukeys, String[] imgUrls,
            String from, List list) {
        try {
            NewsItem2 newsItem;
            String title;
            for (int i = 0; i < resultCount; i++) {
                newsItem = new NewsItem2(this);
                if (!"".equals(ukeys[i]) && !"".equals(titles[i])
                        && !"".equals(keys[i])) {
                    newsItem.setSummary(keys[i]);
                    title = titles[i];
                    if (title != null) {
                        title = title.trim();
                    }
                    newsItem.setTitle(title);
                    newsItem.setDateText(opens[i]);
                    newsItem.setSource(sources[i]);
                    newsItem.setLink(ukeys[i]);
                    // The full image URL goes into the news id and only its file name into the
                    // image URL, which ensureImageCached then looks up under the cache directory.
                    if (imgUrls != null && i < imgUrls.length) {
                        newsItem.setNewsId(imgUrls[i]);
                        newsItem.setImageUrl(getFileName(imgUrls[i]));
                    }
                    // The sort order is the page number, so the read-record lookup below only
                    // covers items from pages 1 to 4.
                    newsItem.setSortOrder(currentPage);
                    if (newsItem.getDate() != null && from != null
                            && newsItem.getSortOrder() <= 4) {
                        int record = AppContext.getRecordCount(
                                Integer.parseInt(newsItem.getSummary()), from);
                        if (record == 0) {
                            newsItem.setRead(false);
                        } else if (record == 2) {
                            newsItem.setRead(true);
                        }
                    }
                    list.add(newsItem);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadImages(String[] imgUrls) {
        TaskExecutor.getInstance().execute(new HeadlineImagesTask(this, imgUrls));
    }

    /**
     * Each new request clears requestedUrls, so images seen on earlier pages may be requested
     * again.
     */
    public void loadNewsPage(String url) {
        if (dataCallback == null) {
            dataCallback = new NewsXmlDigestParser();
        }
        requestedUrls.clear();
        requestData(url, dataCallback);
    }

    /**
     * Maps load statuses to handler messages: 2 marks the list loaded and posts 5 when rows
     * arrived; 4 to 7 set loadFailed, show a toast and post 4; 8 posts 8 only before the first
     * full load and when rows exist. Once onRemove has run the handler is null and every status is
     * ignored.
     */
    @Override
    public void onStatusChanged(int status) {
        Logger.debug("KOP", "status" + status);
        super.onStatusChanged(status);
        if (handler != null) {
            switch (status) {
                case 2:
                    isLoaded = true;
                    if (resultCount > 0) {
                        handler.obtainMessage(5)
                                .sendToTarget();
                    }
                    break;
                case 7:
                    loadFailed = true;
                    CustomToast.makeText(getContext(), "数据异常！",
                            2000,
                            3).show();
                    handler.obtainMessage(4).sendToTarget();
                    break;
                case 4:
                    loadFailed = true;
                    CustomToast.makeText(getContext(), "请求失败！",
                            2000,
                            3).show();
                    handler.obtainMessage(4).sendToTarget();
                    break;
                case 5:
                    loadFailed = true;
                    CustomToast.makeText(getContext(), "请求超时！",
                            2000,
                            3).show();
                    handler.obtainMessage(4).sendToTarget();
                    break;
                case 6:
                    loadFailed = true;
                    CustomToast.makeText(getContext(), "网络可能异常，请检查您的网络情况！",
                            2000,
                            3).show();
                    handler.obtainMessage(4).sendToTarget();
                    break;
                case 8:
                    if (!isLoaded && resultCount > 0) {
                        handler.obtainMessage(8).sendToTarget();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @SuppressWarnings("unused")
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Masking with ACTION_MASK strips the pointer index bits, so a second finger's down event
        // matches ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 处理多点触摸事件子手指按下事件
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = event.getActionIndex();
                // A negative pointer index is consumed (returns true) rather than passed on; a
                // valid index falls through to default on purpose.
                if (index < 0) {
                    // 出现非常态事件，记录日志，防止崩溃
                    result = true;
                    Logger.debug("sendlog", "NewsTouTiao onTouchEvent index=" + index);
                    break;
                }
                // 索引正常时交给默认处理
            default:
                result = super.onTouchEvent(event);
                break;

        }
        return result;
    }

    /**
     * An IllegalStateException during layout is caught instead of crashing; it marks the load
     * failed and posts message 4. Any other exception is only printed.
     */
    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            loadFailed = true;
            handler.obtainMessage(4).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivity() {
    }

    /**
     * Message 2 is handled by NewsTouTiaoHandler; this throws if called after onRemove, because
     * the handler is null by then.
     */
    protected void sendRefreshMessage() {
        handler.obtainMessage(2).sendToTarget();
    }

    /**
     * Cancels the pending request first so no callback arrives mid-teardown, then releases ads,
     * bitmaps, lists, adapter, queued handler messages and ad layouts, nulling each one.
     */
    @Override
    public void onRemove() {
        cancelRequest();
        deleteExpiredImage();
        if (adsView != null) {
            adsView.release();
            adsView = null;
        }
        if (imageKeys != null) {
            recycleBitmaps();
        }
        if (cacheList != null) {
            cacheList.clear();
            cacheList = null;
        }
        if (newsList != null) {
            newsList.clear();
            newsList = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adViewLayouts != null) {
            releaseAdViews();
        }
        loadListener = null;
    }

    /**
     * Removes each of this list's keys from the shared path cache and recycles the bitmap if it is
     * still alive. An exception stops the loop silently, and the key set is still cleared and
     * nulled.
     */
    private void recycleBitmaps() {
        HashMap pathdatas = BitmapCacheManager.getInstance()
                .getPathCache();
        Iterator iter = imageKeys.iterator();
        try {
            while (iter.hasNext()) {
                String key = (String) iter.next();
                SoftReference ref = (SoftReference) pathdatas.remove(key);
                if (ref != null) {
                    Bitmap bitmap = (Bitmap) ref.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
        }
        imageKeys.clear();
        imageKeys = null;
    }

    /**
     * Empties every ad layout this page created, then drops the list; the null check in onRemove
     * keeps this from running twice.
     */
    private void releaseAdViews() {

        for (int i = 0; i < adViewLayouts.size(); i++) {
            RelativeLayout adView = (RelativeLayout) adViewLayouts.get(i);
            adView.removeAllViews();
        }
        adViewLayouts.clear();
        adViewLayouts = null;
    }

    @Override
    @SuppressWarnings("unused")
    public void parseRuntimeParam(RuntimeParam param) {
        // Only param type 19 is handled: its value becomes the new url and a refresh message is
        // sent.
        if (param.getType() == 19) {
            this.url = (String) param.getValue();
            sendRefreshMessage();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Static accessors that give code outside this class, such as the handler, tasks and listeners
     * built with this page, access to its private state.
     */
    public static NewsTouTiaoAdsView getAdsView(NewsTouTiao page) {
        return page.adsView;
    }

    public static void setAdsView(NewsTouTiao page, NewsTouTiaoAdsView adsView) {
        page.adsView = adsView;
    }

    public static List getAdViewLayouts(NewsTouTiao page) {
        return page.adViewLayouts;
    }

    public static void showAds(NewsTouTiao page, NewsItem2 advertItem) {
        page.refreshAds(advertItem);
    }

    public static String getImageCachePath(NewsTouTiao page) {
        return page.imageCachePath;
    }

    public static Set getImageKeys(NewsTouTiao page) {
        return page.imageKeys;
    }

    public static CopyOnWriteArrayList getDownloadingNames(NewsTouTiao page) {
        return page.downloadingNames;
    }

    public static void downloadImage(NewsTouTiao page, String url, String fileName) {
        page.downloadImage(url, fileName);
    }

    /**
     * Ignored after onRemove, when the handler has been set to null.
     */
    public static void notifyImageLoaded(NewsTouTiao page) {
        if (page.handler != null) {
            page.handler.obtainMessage(UPDATE_IMAGE).sendToTarget();
        }
    }
}
