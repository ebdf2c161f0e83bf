/*
 * Abstract list-view base for news pages whose data comes from an InfoLoader. Each constructor
 * creates the loader with the subclass page name and registers this view as its StructListener. It
 * then reads the default url and title resource from styled attributes and calls onReadAttributes
 * for subclasses. The loader passes parsed data to handleStruct, which forwards it to the abstract
 * parseStruct. It reports status through changeInfoStatus, which stores the code and queues a
 * message that NewsStatusHandler reads back through getStatusCode. The request helpers stamp the
 * pull-to-refresh component's request time before calling the loader, and the view saves and
 * restores its scroll position across window detach and attach.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.optimize.CacheLoadTask;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.NewsStatusHandler;
import com.evtanix.optimize.NewsStreamProcessor;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.TaskExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自动加载新闻页面的组件基类. WHAT_STATUS_CHANGED 由notifyStatusChanged 发送以更新UI。
 * 
 */
public abstract class NewsBase extends ListView implements StructListener {
    /*
     * 消息类型
     */
    public static final int WHAT_STATUS_CHANGED = 0;

    public static final int LOAD_CACHE_SUCCESS = 0x08;

    protected NewsStreamProcessor dataCallback;

    protected InfoLoader infoLoader;

    public PullToRefreshExpandableListView pullToRefreshView;

    /**
     * Set only when both the context and the attribute set are non-null.
     */
    private String cachePath;

    public String url;

    public int titleResId;

    /**
     * 保存资源文件中定义的默认url
     */
    protected String defaultUrl;

    /**
     * -1 means no position has been saved yet, so onAttachedToWindow skips restoring it.
     */
    private int lastVisiblePosition = -1;

    // 供状态消息处理器读取当前状态
    public static int getStatusCode(NewsBase base) {
        return base.statusCode;
    }

    public NewsBase(Context context) {
        this(context, null);
    }

    /**
     * getPageName and onReadAttributes are called from this constructor, before the subclass
     * constructor body and field initializers run. Overrides must therefore not rely on subclass
     * state, and subclass fields they set must not have initializers of their own.
     */
    public NewsBase(Context context, AttributeSet attr) {
        super(context, attr);
        // Both attribute constructors set up infoLoader before reading attributes.
        infoLoader = new InfoLoader(context, getPageName());
        infoLoader.setStructListener(this);
        initFromAttributes(context, attr);
    }

    public NewsBase(Context context, AttributeSet attr, int defYie) {
        super(context, attr, defYie);
        infoLoader = new InfoLoader(context, getPageName());
        infoLoader.setStructListener(this);
        initFromAttributes(context, attr);
    }

    public int getStatus() {
        return infoLoader.getStatus();
    }

    public boolean isRequesting() {
        return infoLoader.isRequesting();
    }

    private final void initFromAttributes(Context context, final AttributeSet attr) {
        if (context != null && attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, ResourceIds.NewsBase);
            // Index 0 of the NewsBase styleable is the url string resource and index 1 is the
            // title resource. When the url attribute is missing, the result is -1, so url and
            // defaultUrl stay null.
            int id = typedArray.getResourceId(0, -1);
            if (id != -1) {
                url = getResources().getString(id);
                url = StringUtils.formatUrl(url, null);
                defaultUrl = url;
            }
            titleResId = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            cachePath = context.getCacheDir() + File.separator + "infomationCache" + File.separator;
        }
        // Called even when the context or attributes are null, so overrides must check for null
        // themselves.
        onReadAttributes(context, attr);
    }

    protected void onReadAttributes(Context context, AttributeSet attr) {

    }

    /**
     * @param url
     *            请求地址
     * @param struct
     *            解析资讯数据的处理器
     */
    protected void requestData(String url, NewsStreamProcessor struct) {
        requestDataWithForce(url, struct, false);
    }

    /**
     * @param url
     *            请求地址
     * @param struct
     *            解析资讯数据的处理器
     * @param force
     *            是否强制请求
     */
    protected void requestDataWithForce(String url, NewsStreamProcessor struct, boolean force) {
        // instanceof is false for null, so no time is stamped until setPullToRefresh has supplied
        // a NewsPullToRefreshComponent.
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) pullToRefreshView).setmRequestTimeBefore(System.currentTimeMillis());
        }
        infoLoader.request(url, struct, null, null, force);
    }

    /**
     * @param url
     *            请求地址
     * @param struct
     *            解析资讯数据的处理器
     * @param title
     *            进度提示文字
     */
    protected void requestDataWithTitle(String url, NewsStreamProcessor struct, String title) {
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) pullToRefreshView).setmRequestTimeBefore(System.currentTimeMillis());
        }
        infoLoader.requestWithTitle(url, struct, title);
    }

    /**
     * 下拉刷新调
     */
    public void requestWhenPullToFresh() {
        if (url != null) {
            // A stock_mlist url that still contains an unfilled "%s" placeholder is not requested.
            // The header is reset and the toast reports that the user has not added any watchlist
            // stocks.
            if (url.indexOf("stock_mlist") != -1 && url.indexOf("%s") != -1) {
                if (pullToRefreshView != null) {
                    pullToRefreshView.resetHeader();
                }
                CustomToast.makeText(getContext(), "您未添加自选股", 2000, 3).show();
            } else {
                if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
                    ((NewsPullToRefreshComponent) pullToRefreshView).setmRequestTimeBefore(System.currentTimeMillis());
                }
                // 刷新时重新拉数据
                requestDataWithForce(url, dataCallback, true);
            }
        }
    }

    protected void requestDataWithTitleRes(String url, NewsStreamProcessor struct, int resId) {
        String title = getResources().getString(resId);
        requestDataWithTitle(url, struct, title);
    }

    protected void cancelRequest() {
        if (infoLoader != null) {
            infoLoader.cancelRequest();
        }
    }

    /**
     * 可其根据不同显示状态显示不同的界面, 在UI线程中被回调。
     */
    public void onStatusChanged(int status) {
    }

    private int statusCode;

    /**
     * The code is stored before the message is sent, and the handler reads the field when it
     * handles the message. If two statuses arrive before the first message is handled, both
     * messages see the later code.
     */
    protected void notifyStatusChanged(int status) {
        statusCode = status;
        refreshHandler.sendMessage(refreshHandler.obtainMessage(WHAT_STATUS_CHANGED));
    }

    public void setPullToRefresh(PullToRefreshExpandableListView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    private Handler refreshHandler = new NewsStatusHandler(this);

    /**
     * A date on the same calendar day as now formats as "HH:mm", and any other day as "MM月dd日".
     * Year and day-of-year are both compared, so the same date in an earlier year counts as
     * another day. A null date returns an empty string.
     */
    public String getRefreshShowTime(Date date) {
        String refreshStyle = "";
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat();
            if (c1.get(Calendar.YEAR) == c.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
                formatter.applyPattern("HH:mm");
            } else {
                formatter.applyPattern("MM月dd日");
            }
            refreshStyle = formatter.format(date);
        }
        return refreshStyle;
    }

    @Override
    public final void changeInfoStatus(int status) {
        notifyStatusChanged(status);
    }

    @Override
    public final void handleStruct(ParseResult2 struct) {
        parseStruct(struct);

    }

    /**
     * 结构数据已收到，此方法可不实现
     */
    public void onStructReceived(ParseResult2 result) {

    }

    /**
     * 解析请求返回的结构数据 子类必须实现此方法，以解析界面
     */
    protected abstract void parseStruct(ParseResult2 result);

    /**
     * 获取新闻类别，子类必须实现
     */
    protected abstract String getPageName();

    /**
     * 加载离线缓存文件，文件存在时在线程池中处理。
     */
    public void loadInfomaitionCache(String cacheName, NewsStreamProcessor callback) {
        // The name is appended to the cache directory. A missing file returns silently, and the
        // callback is never invoked.
        String cacheFile = cachePath + cacheName;

        File f = new File(cacheFile);
        if (!f.exists()) {
            return;
        }
        // Reading the cache runs on the TaskExecutor thread pool, off the calling thread.
        TaskExecutor.getInstance().execute(new CacheLoadTask(this, cacheFile, callback));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus requests and the scroll restore run only on API level 14 or higher, matching
        // the save in onDetachedFromWindow.
        if(Build.VERSION.SDK_INT >= 14){
            requestFocus();
            requestFocusFromTouch();
            // The position is restored only when an adapter is set and a position was saved.
            if(getAdapter() != null && lastVisiblePosition != -1){
                setSelection(lastVisiblePosition);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Save last scroll position for list onto restore it while we open list again.
        if(Build.VERSION.SDK_INT >= 14){
            lastVisiblePosition = getFirstVisiblePosition();
        }
    }
    
}
