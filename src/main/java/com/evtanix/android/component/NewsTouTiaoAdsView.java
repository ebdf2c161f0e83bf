/*
 * Shows a paged strip of ad images. onFinishInflate builds a ViewPager, a PageIndex indicator and
 * a NewsTouTiaoAdsViewPageAdapter inside an inflated container. It schedules loadTask only when
 * the config value "show_or_hide_toutiao_ad" reads 0. Lists given to handleAdList keep only type 0
 * or 4 ads that name an image file and whose time window holds the current moment, then go to the
 * adapter ahead of firstAd, which notifyLoadFinished keeps at page 0. A tap on page 0 goes to the
 * attached NewsTouTiao, and taps on other pages act by ad type. Static accessors let the helper
 * task and listener classes reach private state, and release drops the references this view holds.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.optimize.AdsAutoScrollTask;
import com.evtanix.optimize.AdsMessageHandler;
import com.evtanix.optimize.AdsTouchListener;
import com.evtanix.optimize.AdsPageChangeListener;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.HttpStreamResult;
import com.evtanix.optimize.HttpUtil;
import com.evtanix.optimize.LoadAdsTask;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ReadCacheTask;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StatUrlHelper;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StuffItem;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TouchInterceptChecker;
import com.evtanix.optimize.WriteCacheTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * NewsTouTiaoAdsView
 * 资讯广告视图
 */
public class NewsTouTiaoAdsView extends LinearLayout implements View.OnClickListener, TouchInterceptChecker {
    
    public boolean needIterator = true;
    
    /**
     * 任务id
     */
    private ScheduledFuture scheduledTask = null;
    /**
     * Set in calculatePageWidth to the news_toutiaoads_height dimension divided by screen density,
     * for example 150 px at density 3.0 gives 50; the adapter passes it as the target height when
     * sampling bitmaps.
     */
    int pageHeight;
    
    /**
     * task
     */
    private Runnable loadTask = new ReadCacheTask(this); 
    /**
     * The field names do not follow the classes they hold: autoScrollTask holds a WriteCacheTask
     * and resumeTask a LoadAdsTask, exposed through getAutoScrollTask and getResumeTask, so go by
     * the class when tracing.
     */
    private Runnable autoScrollTask = new WriteCacheTask(this);
    private Runnable resumeTask = new LoadAdsTask(this); 
    /**
     * This AdsAutoScrollTask is what iteratorviews posts and removeTask removes; both match it by
     * identity, so swapping the field between a post and a removal would leave the earlier post
     * queued.
     */
    private Runnable iterateTask = new AdsAutoScrollTask(this);
    
    /**
     * widgets
     */
    private ViewPager viewPager;
    /**
     * Created in onFinishInflate and nulled in release; most methods check it for null, so calls
     * after release return early.
     */
    private NewsTouTiaoAdsViewPageAdapter adapter;
    private PageIndex pageIndex;
    /**
     * Receives taps on page 0 through onItemClick; set with setNewTouTiao.
     */
    private NewsTouTiao touTiao;
    
    /**
     * 缓存目录
     */
    private String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + File.separator + "zixunad";

    /**
     * misc
     */
    int pageWidth;
    /**
     * Page currently shown, written from outside through setCurrentIndex; onClick uses it to
     * choose the ad and refreshViews to mark the indicator.
     */
    private int currentIndex;
    /**
     * Set from outside through setItems and cleared in release.
     */
    private ArrayList items;
    /**
     * Item kept at adapter index 0; notifyLoadFinished compares new items against it with
     * isSameAd, and the adapter's setAds reinserts it at the front.
     */
    StuffItem firstAd;
    private LinearLayout container;
    private ViewScroller scroller;
    private ProgressDialog weixinProgress;
    /**
     * Guards against repeated app launches from onClick; set true just before a launch and reset
     * only through setWeixinStarting.
     */
    private boolean weixinStarting = false;
    /**
     * Receives message 1 five seconds after the progress dialog opens; cancelWeixinProgress
     * removes that message, and release clears the queue and drops the handler.
     */
    private Handler handler = new AdsMessageHandler(this);
    
    
    /**
     * NewsTouTiaoAdsView
     * @param context
     */
    public NewsTouTiaoAdsView(Context context) {
        // Field initializers run here, but the pager, adapter and indicator exist only after
        // onFinishInflate, so a view built in code without inflation keeps them null and the
        // guarded methods do nothing.
        super(context);
    }
    
    /**
     * NewsTouTiaoAdsView
     * @param context
     * @param attrs
     */
    public NewsTouTiaoAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * NewsTouTiaoAdsView
     * @param context
     * @param attrs
     * @param defStyle int
     */
    public NewsTouTiaoAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /* (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     * 加载View完成
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent and added as this view's child further down, so every widget
        // is looked up in container rather than in this view.
        container = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.view_newsgroup_first_item1, null);
        pageIndex = (PageIndex)container.findViewById(R.id.pageindex);
        
        // pageWidth has to be known before the indicator gets its parameters; the page count of 3
        // stands until refreshViews replaces it with adapter.getCount().
        pageWidth = calculatePageWidth();
        pageIndex.setParam(pageWidth, 3);
        viewPager = (ViewPager)container.findViewById(R.id.viewpager);
        viewPager.setOnClickListener(this);
        // Touch, page-change and click handling all point back to this view, which the listener
        // classes reach through the static accessors.
        viewPager.setOnTouchListener(new AdsTouchListener(this));
        viewPager.setOnPageChangeListener(new AdsPageChangeListener(this));
        adapter = new NewsTouTiaoAdsViewPageAdapter(this);
        viewPager.setAdapter(adapter);
        
        addView(container);
        // With a default of 10000 a missing key does not match, so the cache load is scheduled
        // only when the stored value is exactly 0, with no delay.
        if (AppContext.getConfigStore().getInt("show_or_hide_toutiao_ad", 10000) == 0) {
            scheduledTask = TaskExecutor.getInstance().schedule(loadTask, 0, TimeUnit.SECONDS);
        }
    }
    
    /**
     * 触摸点落在子ViewGroup内时需要拦截滑动事件
     */
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent ev) {
        // Coordinates are relative to this view, as getHitRect reports child bounds in the same
        // frame. The loop returns true on the first ViewGroup child containing the point and skips
        // other children; for example, a container spanning 0..1080 by 0..150 and a touch at (500,
        // 80) gives true.
        int x = (int)ev.getX();
        int y = (int)ev.getY();
        Rect frame = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return true;
                }
                continue;
            }
        }
        
        return false;
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     * 向上查找父布局ViewScroller
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent chain is known only once attached, so the search for the outer scroller runs
        // here rather than at inflation.
        findScroller(getParent());
    }
    
    /**
     * @param vp
     * 找到父布局ViewScroller
     */
    private void findScroller(ViewParent vp) {
        // Walks up recursively until a ViewScroller is found or the parent is null; only the
        // nearest one registers this view as its intercept checker.
        if (vp != null) {
            if (vp instanceof ViewScroller) {
                scroller = (ViewScroller)vp;
                scroller.setInterceptTouchListener(this);
                Logger.debug("NewsTouTiaoAdsView", "FirstPage_setInterceptTouchListener:info=set");
            }
            else {
                findScroller(vp.getParent());
            }
        }
        
    }
    
    /**
     * @param url
     * @return HttpStreamResult
     * 网络请求
     */
    HttpStreamResult requestAd(String url) {
        // The max-age=0 header asks caches to revalidate instead of serving a stored copy; the
        // adapter's downloadImage and the static fetchData both request through here.
        HashMap headers = new HashMap();
        headers.put("Cache-Control", "max-age=0");
        return HttpUtil.requestStream(url, headers, true);
    }
    
    /**
     * 更新页面视图
     */
    public void iteratorviews() {
        // The pager has a handler only while attached to a window, so nothing is posted before
        // attachment; iterateTask then runs once after 3000 ms, and callers remove any earlier
        // post first so only one is queued.
        if (viewPager != null && viewPager.getHandler() != null) {
            viewPager.getHandler().postDelayed(iterateTask, 3 * 1000);
        }
    }
    
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * 页面点击监听器
     */
    @Override
    public void onClick(View v) {
        if (viewPager == null || adapter == null) {
            return;
        }
        // Page 0 is always firstAd, so its tap goes to touTiao with fixed arguments instead of
        // being handled by type.
        if (currentIndex == 0) {
            if (touTiao != null) {
                touTiao.onItemClick(touTiao, this, 0, 0);
            }
            return;
        }
        StuffItem ad = adapter.getAd(currentIndex);
        if (ad != null) {
            // The url field holds the ad's numeric type; lists built through handleAdList admit
            // only 0 and 4, so the value parses and other types fall through with no action.
            switch (Integer.parseInt(ad.getUrl())) {
                case 0: {
                    // 上报点击统计并打开广告
                    String jiaodianUrl = StatUrlHelper.buildJiaodianUrl("http://stat.adstats.example/q?", ad.getId(), 2);
                    StatUrlHelper.sendRequestAsync(jiaodianUrl, false);
                    RequestMessage msg = new RequestMessage(1, 2798);
                    msg.setParam(new RuntimeParam(19, ad.getTime()));
                    AppContext.dispatchEvent(msg);
                    break;
                }
                case 4: {
                    // Without the target app installed a toast appears and nothing is recorded or
                    // launched.
                    if(!StringUtils.isAppInstalled(getContext(), "com.tencent.mm")){
                        CustomToast.makeText(getContext(), 
                                 getResources().getString(R.string.weixin_info),
                                 2000, 1, 17, 50).show();
                        return;
                    }
                    // A second tap while a launch is pending is ignored until the flag is reset
                    // from outside.
                    if (weixinStarting) {
                        return;
                    }
                    try {
                        // Dialog and flag are set before startActivity; if the launch throws, the
                        // catch only logs, leaving the flag and the dialog's delayed handler
                        // message as they were.
                        showWeixinProgress();
                        weixinStarting  = true;
                        AppContext.getTradeRequest().recordNewsTab(4, currentIndex);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The URI comes from a string resource, and setPackage limits the intent
                        // to that one package.
                        intent.setData(Uri.parse(getContext().getResources().getString(R.string.ths_weixin)));
                        intent.setPackage("com.tencent.mm");
                        getContext().startActivity(intent);
                    } catch (Exception e){
                        Logger.error("AM_NEWS", "NewsTouTiaoAdsView_onClick:" + e.getMessage());
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * @param list
     * 过滤广告后刷新页面
     */
    private void handleAdList(List list) {
        // A null list leaves the pages untouched, but an empty list still replaces them, leaving
        // only firstAd at index 0.
        if (list == null) {
            return;
        }
        ArrayList filteredAds = filterAds(list);
        if (adapter != null) {
            setAdapterData(filteredAds);
            // The pending page task is removed before posting again so at most one stays queued.
            removeTask();    //移除消息
            iteratorviews(); //更新页面
        }
    }
    
    /**
     * @param ads
     * @return ArrayList
     * 过滤出当前时间有效且受支持的广告
     */
    private ArrayList filterAds(List ads) {
        // Builds a new list in input order and leaves the input unchanged; for example, three ads
        // where one has type 2 yield two.
        ArrayList list = new ArrayList();
        Iterator it = ads.iterator();
        while (it.hasNext()) {
            StuffItem ad = (StuffItem)it.next();
            if (isInTimeWindow(ad)) {
                list.add(ad);
            }
        }
        return list;
    }
    
    /**
     * 显示Weixin加载进度
     */
    private void showWeixinProgress() {
        // Empty title, indeterminate and not cancelable by the user, so only dismissWeixinProgress
        // closes it; message 1 follows 5000 ms later.
        weixinProgress = ProgressDialog.show(getContext(), "", 
                getContext().getResources().getString(R.string.weixin_starting), true, false);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }
    
    /**
     * 取消Weixin加载进度
     */
    public void cancelWeixinProgress() {
        // The delayed message is removed first so it cannot arrive after the dialog has already
        // been closed here.
        if (handler != null) {
            handler.removeMessages(1);
        }
        dismissWeixinProgress();
    }
    
    /**
     * 停止Weixin加载进度条
     */
    private void dismissWeixinProgress() {
        if (weixinProgress != null) {
            weixinProgress.cancel();
            // Nulling the field makes a second dismiss a no-op.
            weixinProgress = null;
        }
    }
    
    /**
     * @param ad
     * @return boolean
     * 判断接口推送的时间窗口与当前时间是否匹配
     */
    private boolean isInTimeWindow(StuffItem ad) {
        // Summary and author hold start and end times in seconds, scaled by 1000 to compare with
        // currentTimeMillis. Both must be positive with start strictly before end, and both ends
        // are inclusive. For example, summary 100 and author 200 give 100000..200000 ms: now
        // 150000 passes, 200001 fails. A parse failure, including a null field, rejects the ad.
        if (ad == null || !isSupportedAd(ad)) {
            return false;
        }
        try {
            long time1 = Long.parseLong(ad.getSummary()) * 1000;
            long time2 = Long.parseLong(ad.getAuthor()) * 1000;
            if ((time1 <= 0) || (time2 <= 0) || (time1 >= time2)) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (now < time1 || now > time2) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    
    /**
     * @param ad
     * @return boolean
     * 判断条件  
     * ad有图片文件名且类型受支持
     */
    private boolean isSupportedAd(StuffItem ad) {
        // The title must contain a '/' so getFileName yields a name, and the url field must parse
        // to 0 or 4; an unparseable type keeps -1 and is rejected.
        if (ad == null 
                || getFileName(ad.getTitle()) == null) {
            return false;
        }
        String type = ad.getUrl();
        int supportedTypes = -1;
        try {
            supportedTypes = Integer.parseInt(type);
        } catch (Exception e) {
            // do nothing
        }
        if (supportedTypes == 0
                || supportedTypes == 4) {
            return true;
        }
        return false;
    }
    
    /**
     * @param url
     * @return String
     */
    String getFileName(String url) {
        // Returns the text after the last '/', which is empty when the url ends in '/'; returns
        // null when there is no '/' or url is null. For example, "a/b/c.png" gives "c.png".
        int idx = (url == null ? -1 : url.lastIndexOf("/"));
        if (idx != -1) {
            return url.substring(idx + 1);
        }
        return null;
    }
    
    /**
     * 移除任务
     */
    public void removeTask() {
        // Removal must go through the same handler the post used; once the pager is detached,
        // getHandler is null and nothing is removed.
        if (viewPager != null && viewPager.getHandler() != null) {
            viewPager.getHandler().removeCallbacks(iterateTask);
        }
    }
    
    /**
     * 释放资源
     */
    public void release() {
        // Order matters: removeTask needs viewPager, so it runs before viewPager is nulled, and
        // handler messages are cleared before the handler is dropped. Afterwards the guarded
        // methods return early and several static getters return null.
        if (pageIndex != null) {
            pageIndex = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (viewPager != null) {
            removeTask();    //移除消息
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (scheduledTask != null) {
            TaskExecutor.cancel(scheduledTask, true);
            scheduledTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (scroller != null) {
            // Unregisters this view from the outer scroller so it no longer consults a released
            // view.
            scroller.removeInterceptTouchListener();
            scroller = null;
        }
        loadTask = null;
        iterateTask = null;
        autoScrollTask = null;
        resumeTask  = null;
        touTiao = null;
        firstAd = null;
    }
    
    /**
     * 设置Adapter条目
     * @param ads
     */
    public void setAdapterData(List ads) { 
        // Does nothing unless both adapter and indicator exist; the adapter places firstAd at
        // index 0 ahead of the given list.
        if (adapter != null && pageIndex != null) {
            adapter.setAds(ads);
            refreshViews();
        }
    }
    
    /**
     * @param ad
     * 首页第一条加载所得数据，进行更新对比
     */
    public void notifyLoadFinished(StuffItem ad) {
        // Index 0 is replaced only when isSameAd says the item differs; on the first call firstAd
        // is null, so the compare fails and whatever setAds put at index 0 is removed before the
        // new item goes in.
        if (ad == null || adapter == null 
                || viewPager == null || pageIndex == null) {
            return;
        }
        if (!isSameAd(firstAd, ad)) {
            adapter.removeFirstAd();
            firstAd = ad;
            adapter.addAdFirst(firstAd);
            refreshViews();
        }
    }
    
    /**
     * 刷新页面
     */
    private void refreshViews() {
        if (adapter != null && pageIndex != null) {
            adapter.notifyDataSetChanged();
            // The indicator is resized to the real page count only after the adapter has been
            // notified of the change.
            pageIndex.setParam(pageWidth, adapter.getCount());
            pageIndex.notifyPageChanged(currentIndex);
        }
    }
    
    /**
     * @param ad1
     * @param ad2
     * @return boolean
     * 判断两个对象是否相同
     */
    boolean isSameAd(StuffItem ad1, StuffItem ad2) {
        // Time and title are compared ignoring case; the result is false if ad1, its time or
        // title, or ad2 is null, and equalsIgnoreCase also yields false when ad2's field is null.
        return (ad1 != null)
                && (ad1.getTime() != null)
                && (ad1.getTitle() != null)
                && ad2 != null && ad1.getTime().equalsIgnoreCase(ad2.getTime())
                && ad1.getTitle().equalsIgnoreCase(ad2.getTitle());
    }
    
    /**
     * 计算页面的宽度
     * @return int
     */
    private int calculatePageWidth() {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Returns the full display width in pixels, so each page spans the screen; pageHeight is
        // set here as a side effect of the same call.
        int widthIndicator = getResources().getDimensionPixelSize(R.dimen.news_toutiaoads_height);
        pageHeight = (int)(widthIndicator / dm.density);
        return dm.widthPixels;
    }
    
	/** 
	 * @param v
	 * void
	 * 设置头条
	 */
    public void setNewTouTiao(NewsTouTiao v) {
        touTiao = v;
    }
    
    /** 
     * @param weixinStarting
     * @return void
     * 设置微信Starting状态
     */
    public void setWeixinStarting(boolean weixinStarting) {
        // Clearing the flag from outside lets the next type-4 tap launch the app again.
        this.weixinStarting = weixinStarting;
    }
    
    /** 
     * @param needIterator
     * @return void
     * set needIterator
     */
    public void setNeedIterator(boolean needIterator) {
        this.needIterator = needIterator;
    }
    
    /**
     * @param cachePath
     * @return Object
     * 读取文件缓存
     */
    public Object readCache(String cachePath) {
        // Returns null for an empty path, a missing file or any read or deserialization error;
        // errors are printed, not thrown, and the caller must cast the object that was serialized
        // to the file.
        Object obj = null;
        if (cachePath == null || cachePath.length() == 0) {
            return obj;
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            return obj;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            obj = in.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading succeeded or failed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
    
    /**
     * @param cachePath
     * @param obj
     * @return boolean
     * 写入文件缓存
     */
    public boolean writeCache(String cachePath, Object obj) {
        // Returns false without touching disk for an empty path or a null object.
        if (cachePath == null || cachePath.length() == 0 || obj == null) {
            Logger.warn("NewsTouTiaoAdsView", "writeCache: cachePath=" + cachePath + ", obj=" + obj);
            return false;
        }

        File file = new File(cachePath);
        File dir = file.getParentFile();
        // Missing parent folders are created and an old file is deleted first, so a failed write
        // leaves no stale cache.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        
        ObjectOutputStream out = null;
        try {
            // The object must be Serializable, otherwise writeObject throws
            // NotSerializableException, an IOException subtype, and the method returns false.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
            out.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out!= null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            out = null;
        }
        return true;
    }

    /**
     * These static accessors let helper classes read and set this view's private state; each
     * dereferences view directly, so passing null throws NullPointerException.
     */
    public static String getCacheDirPath(NewsTouTiaoAdsView view) {
        return view.cacheDirPath;
    }

    public static Handler getHandler(NewsTouTiaoAdsView view) {
        return view.handler;
    }

    public static ArrayList getItems(NewsTouTiaoAdsView view) {
        return view.items;
    }

    public static ViewPager getViewPager(NewsTouTiaoAdsView view) {
        return view.viewPager;
    }

    public static NewsTouTiaoAdsViewPageAdapter getAdapter(NewsTouTiaoAdsView view) {
        return view.adapter;
    }

    public static Runnable getIterateTask(NewsTouTiaoAdsView view) {
        return view.iterateTask;
    }

    public static ScheduledFuture getScheduledTask(NewsTouTiaoAdsView view) {
        return view.scheduledTask;
    }

    public static Runnable getAutoScrollTask(NewsTouTiaoAdsView view) {
        return view.autoScrollTask;
    }

    public static Runnable getResumeTask(NewsTouTiaoAdsView view) {
        return view.resumeTask;
    }

    public static PageIndex getPageIndex(NewsTouTiaoAdsView view) {
        return view.pageIndex;
    }

    public static int getCurrentIndex(NewsTouTiaoAdsView view) {
        return view.currentIndex;
    }

    public static void setScheduledTask(NewsTouTiaoAdsView view, ScheduledFuture value) {
        view.scheduledTask = value;
    }

    public static void setItems(NewsTouTiaoAdsView view, ArrayList value) {
        view.items = value;
    }

    public static void setCurrentIndex(NewsTouTiaoAdsView view, int value) {
        view.currentIndex = value;
    }

    /**
     * Goes through requestAd, so the same cache header is sent.
     */
    public static HttpStreamResult fetchData(NewsTouTiaoAdsView view, String url) {
        return view.requestAd(url);
    }

    public static void handleAdList(NewsTouTiaoAdsView view, List list) {
        view.handleAdList(list);
    }

    public static ArrayList filterAds(NewsTouTiaoAdsView view, List ads) {
        return view.filterAds(ads);
    }

    public static void dismissWeixinProgressOf(NewsTouTiaoAdsView view) {
        view.dismissWeixinProgress();
    }
}
