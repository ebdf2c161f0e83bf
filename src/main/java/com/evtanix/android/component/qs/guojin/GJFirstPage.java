/*
 * Home page component that loads a configured start page into a Browser and acts on events passed
 * in from that page. Static accessors expose private fields and the two actions, handleAction and
 * refreshPage, to other classes, and each action can end by reloading the start page. The title
 * bar view is inflated once and supplied through getTitleStruct. Its background is chosen from a
 * themeId read during WebView setup and is applied each time the container comes to the
 * foreground.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FirstPageNaviBarQS;
import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.GJFirstPageWebViewClient;
import com.evtanix.optimize.MarketIdHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 首页Component
 */
public class GJFirstPage extends LinearLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer {

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the context here.
     */
    private String firstPageUrl = getContext().getResources().getString(R.string.url_guojin_firstpage);

    private String newsUrl = getContext().getResources().getString(R.string.guojin_news_httpaddr_test);

    private String newsFuncId = "2711";

    private String requestFuncId = "2602";

    private String sourceType = "1";

    /**
     * Goes after '@' in the parameter built by handleAction; until setAccountKey is called it is
     * null, which string concatenation writes as 'null'.
     */
    private String accountKey = null;

    private String pendingParam = null;

    private Browser browser;

    private FirstPageNaviBarQS titleBar;

    /**
     * Starts false, so dismissProgressBar hides the wait dialog whenever a data manager exists.
     */
    private boolean progressBarHidden = false;

    private int themeId = 0;

    private AtomicInteger loadCounter = new AtomicInteger(0);

    private AtomicInteger retryCounter = new AtomicInteger(0);

    public static String getNewsFuncId(GJFirstPage page) {
        return page.newsFuncId;
    }

    public static String setPendingParam(GJFirstPage page, String pendingParam) {
        page.pendingParam = pendingParam;
        return pendingParam;
    }

    public static void dispatchAction(GJFirstPage page, int event, String data) {
        page.handleAction(event, data);
    }

    public static String getNewsUrl(GJFirstPage page) {
        return page.newsUrl;
    }

    public static String setAccountKey(GJFirstPage page, String accountKey) {
        page.accountKey = accountKey;
        return accountKey;
    }

    public static String getPendingParam(GJFirstPage page) {
        return page.pendingParam;
    }

    public static String getRequestFuncId(GJFirstPage page) {
        return page.requestFuncId;
    }

    public static void reloadPage(GJFirstPage page) {
        page.refreshPage();
    }

    public static String getSourceType(GJFirstPage page) {
        return page.sourceType;
    }

    public GJFirstPage(Context context) {
        super(context);
    }

    public GJFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent so that getTitleStruct can hand it to the page layout as the
        // bottom view.
        titleBar = (FirstPageNaviBarQS) inflater.inflate(R.layout.view_guojin_title_right, null);

        browser = (Browser) findViewById(R.id.view_browser);
        initWebView();
    }

    @Override
    public void onForeground() {
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        //设置字体为标准字体
        SharedPreferencesHelper.putInt(getContext(), "_sp_font_size", "news_font_size", 0);
        browser.setGoBackEnable(true);
        browser.setFocusNeeded(true);
        browser.setWebViewClient(new GJFirstPageWebViewClient(this));
        //是否为太阳
        themeId = AppContext.getConfigStore().getInt("is_guojin_taiyang", 0);
        browser.loadUrl(firstPageUrl);
    }

    @Override
    public void onClick(View v) {
    }

    public void dismissProgressBar() {
        try {
            if (!progressBarHidden) {
                AbstractUIManager dm = UiDialogManager.getAppFrame().getDataManager();
                if (dm != null) {
                    dm.hideWaitDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAction(int event, String data) {
        // The id is computed before the event is checked but is used only when the event is not 1.
        final String sourceId = MarketIdHelper.formatMarketId(data, "");
        // Event 1 only starts an update check and does not reload the page; other events do
        // nothing unless the formatted id is non-empty.
        if (event == 1) {
            AutoUpdateManager.getInstance().checkAutoUpdate(false);
        } else if (sourceId != null && !"".equals(sourceId)) {
            RequestMessage message = new RequestMessage(1, 2075);
            RuntimeParam param = new RuntimeParam(19, null);
            // Joins the id and accountKey with '@', so 'A1' and 'k1' give 'A1@k1'; the start page
            // is then reloaded.
            param.setValue(sourceId + "@" + accountKey);
            message.setParam(param);
            AppContext.dispatchEvent(message);
            browser.loadUrl(firstPageUrl);
        }
    }

    private void refreshPage() {
        // Dispatches the same flag-cleared request event that JhlcAsssts.requestLogin sends, then
        // reloads the start page.
        RequestMessage message = new RequestMessage(0, 2602);
        message.setFlag(false);
        AppContext.dispatchEvent(message);
        browser.loadUrl(firstPageUrl);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig config = new PageLayoutConfig();
        // The inflated title bar goes in the bottom slot, and both side slots are hidden.
        config.setBottomView(titleBar);
        config.setLeftVisible(false);
        config.setRightVisible(false);
        config.setMainVisible(true);
        return config;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // The title background is applied again each time the container returns to the foreground.
        setTitleBGRes();
    }

    public void setTitleBGRes() {
        // Does nothing when the activity holder or its title bar is missing.
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getTitleBar() != null) {
            if (themeId == 10000) {
                AppContext.getActivityHolder().getTitleBar().setBackgroundResource(R.drawable.titlebar_normal_bg_img);
            } else {
                AppContext.getActivityHolder().getTitleBar().setBackgroundResource(R.drawable.titlebar_normal_bg_img_night);
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
