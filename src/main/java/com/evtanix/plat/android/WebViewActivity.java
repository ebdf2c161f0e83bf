/*
 * Hosts an embedded browser for web pages, with its own title bar, back handling, login round
 * trips and reloads on cookie changes. onCreate points the communication service at this activity,
 * registers it as cookie listener, configures the browser and loads the URL from the "param"
 * extra. Every loadPage call rewrites internal links through UrlIntentHandler first. Helper
 * classes such as the page and chrome clients, the message handler and the JavaScript holder reach
 * private state through the static accessors at the end. The needReload flag is set by several
 * reload paths and consumed once through takeNeedReload. Closing hands the communication service
 * back to the holder's activity and may start the login screen.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.CookieListener;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.DialogHelper;
import com.evtanix.optimize.ErrorLog;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.NoticeManager;
import com.evtanix.optimize.PageBrowser;
import com.evtanix.optimize.PaySupport;
import com.evtanix.optimize.PushService;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.UrlIntentHandler;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.ActivityTransitionHelper;
import com.evtanix.optimize.WebViewActivityHolder;
import com.evtanix.optimize.WebViewChromeClient;
import com.evtanix.optimize.WebViewMessageHandler;
import com.evtanix.optimize.WebViewPageClient;
import com.evtanix.optimize.WebViewReloader;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 网络请求页面activity
 *
 */
public class WebViewActivity extends Activity  implements
        View.OnClickListener, CookieListener, PageBrowser {
    /** 统计用编号 */
    public static String pageId;

    /** "for"配置值 */
    public static String channel;

    /** "qsid"配置值 */
    public static String sessionId;

    /** 浏览器控件 */
    private Browser browser;

    /** 是否加载内容标志 */
    private boolean loaded = true;

    /** 是否需要重新加载 */
    private boolean needReload = false;

    /** 等待提示框 */
    private ProgressDialog progressDialog = null;

    /** 提示对话框 */
    private Dialog dialog = null;

    /** 页面请求url */
    private String initialUrl;

    /** 标题布局 */
    private RelativeLayout titleNavi;

    /** 标题显示文字内容 */
    private TextView titleView;

    /** cookie相关的信息 */
    private String cookieUrl;

    /** url处理辅助对象 */
    private UrlIntentHandler urlHelper = null;

    /** 标题栏右侧按钮 */
    private Button rightButton;

    /**
     * activity消息接收处理
     */
    public Handler handler = new WebViewMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果小于4.0，需设置此标志位
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (CommunicationService.getInstance() != null) {
            // The shared communication service works against this activity while it is open.
            // closeWindow hands it back to the holder's activity.
            CommunicationService.getInstance().setActivity(this);
        }

        // 注册cookie更新监听
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        if (null != uiManager){
            uiManager.setCookieListener(this);
        }

        this.setContentView(R.layout.page_webview_activity);

        browser = (Browser) this.findViewById(R.id.browser);
        titleNavi = (RelativeLayout) findViewById(R.id.webview_title_navi);
        titleView = (TextView) findViewById(R.id.webview_title);
        titleView.setTag("0");
        rightButton = (Button) findViewById(R.id.navi_title_right_button);
        rightButton.setOnClickListener(this);

        // 初始化浏览器控件
        initBrowser();
        // 初始化统计相关配置
        initStatistics();

        TradeConfig session = AppContext.getUserSession();
        if (session != null) {
            // Flag G is set true here and back to false in onStop.
            session.setFlagG(true);
        }

        Bundle bundle = this.getIntent().getExtras();

        // The starting URL comes from the "param" extra, so the launching intent must carry
        // extras.
        initialUrl = bundle.getString("param");

        String urlindex = getString(R.string.zone_url_index);


        // The cookie check runs only when the starting URL equals the zone index URL, ignoring
        // case, and a session exists. It compares a freshly built cookie URL with the session's
        // pending text, and any difference calls clearCookies. cookieUrl keeps the built value for
        // the later comparison in cookieUpdated.
        if (urlindex != null && urlindex.equalsIgnoreCase(initialUrl)
                && session != null) {
            String userinfoUrl = session.getPendingText();
            cookieUrl = this.buildCookieUrl();
            Logger.debug("KOP", "currentUrlcookie");
            Logger.debug("KOP", "urlcookie");
            // cookie有变化
            if (cookieUrl != null && !cookieUrl.equalsIgnoreCase(userinfoUrl)) {
                Logger.debug("KOP", "currentUrlcookie load");
                clearCookies();
            }

        }
        Logger.error("WebViewActivity","onCreate url="+initialUrl);
        // The helper must exist before the first loadPage, which uses it for internal URLs.
        // Creating it after that call would leave it null there.
        urlHelper = new UrlIntentHandler();
        loadPage(initialUrl);

        ErrorLog.init(this.getBaseContext());
    }


    @Override
    protected void onStart() {
        Logger.error("WebViewActivity", "WebViewActivity -> onStart ->  ");
        CommunicationService service = CommunicationService.getInstance();
        if (null != service) {
            // onStart calls adjustState(false), the counterpart of the adjustState(true) call in
            // onUserLeaveHint.
            service.adjustState(false);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销cookie更新监听
        AbstractUIManager uiManager = AppContext.getActivityHolder();
        if (null != uiManager) {
            uiManager.setCookieListener(null);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        ((HexinApplication) getApplication()).startQuitTimer();
        CommunicationService service = CommunicationService.getInstance();
        if (null != service) {
            service.adjustState(true);
        }
        Logger.error("WebViewActivity","WebViewActivity -> onUserLeaveHint==================");
        super.onUserLeaveHint();
    }


    /**
     * 构造cookie url
     *
     * @return cookie url
     */
    private String buildCookieUrl() {
        // The user name depends on double_authentication. A value of 0 uses the user name and
        // 10000 uses the account. Any other value leaves the name null, so the method returns
        // null. For example, name ab, password cd, signvalid x and an empty sid give a query
        // ending in uname=ab&passwd=cd&signvalid=x&, trailing ampersand kept.
        UserInfo2 user = null;
        String username = null;
        String password = null;

        String cookieUrl = null;
        StringBuffer url = new StringBuffer(
                "http://www.stockportal.example/docookie.php?");
        user = AppContext.getLoginInfo();

        // 双因子登录或者普通登录
        int doubleAuthentication = AppContext
                .getConfigStore().getInt("double_authentication", 0);
        if (doubleAuthentication == 0) {
            username = user.getUserName();
            password = user.getPassword();
        } else if (doubleAuthentication == 10000) {
            username = user.getAccount();
            password = user.getPassword();
        }

        if (username != null && password != null) {

            String signvalid = user.getSignValid();
            String sid = user.getSid();

            if (username != null && !"".equals(username)) {
                String unameStr = "";
                try {
                    // 用户名按GBK编码
                    unameStr = URLEncoder.encode(username, "GBK");
                } catch (UnsupportedEncodingException e) {
                    unameStr = "";
                }

                url.append("uname").append("=").append(unameStr).append("&");
            }
            if (password != null && !"".equals(password)) {
                String passwdStr = "";
                try {
                    passwdStr = URLEncoder.encode(password, "GBK");
                } catch (UnsupportedEncodingException e) {
                    passwdStr = "";
                }
                url.append("passwd").append("=").append(passwdStr).append("&");
            }
            if (signvalid != null && !"".equals(signvalid)) {
                url.append("signvalid").append('=').append(signvalid).append('&');
            }

            if (sid != null && !"".equals(sid)) {
                url.append("sid").append('=').append(sid);
            }

            cookieUrl = url.toString();
        }

        return cookieUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The push service holds this activity as its context only between onResume and onPause.
        if (PushService.getInstance() != null) {
            PushService.getInstance().clearAppContext();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        TradeConfig session = AppContext.getUserSession();
        if (session != null) {
            session.setFlagG(false);
        }
        DialogHelper.dismissDialog(dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PushService.getInstance() != null) {
            PushService.getInstance().setAppContext(this);
        }
    }

    /**
     * 页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录界面返回后重新加载初始页面
        if (requestCode == 2) {
            if (initialUrl != null) {
                needReload = true;
                loadPage(initialUrl);
            }
        } else {
            if (data != null) {
                Bundle meseBundle = data.getExtras();
                String paySuccessNotice = meseBundle.getString("pay_result");
                if (paySuccessNotice != null) {
                    PaySupport.getInstance().showPaySuccessDialog(paySuccessNotice,
                            this);
                }
            }
        }
    }

    /**
     * 回退或退出页面处理
     */
    public void goBackOrClose() {
        // 当前页面的url地址
        String urlCurrent = browser.getUrl();
        // 用户首页链接路径
        String settingPageIndexUrl = getResources().getString(
                R.string.zone_url_index);
        boolean isUserZoneIndexPage = false;
        // The index page matches when its URL appears anywhere in the current URL, so trailing
        // query text still counts.
        if (urlCurrent != null && urlCurrent.indexOf(settingPageIndexUrl) >= 0) {
            isUserZoneIndexPage = true;
        }
        Logger.debug("WebViewActivity", "WebViewActivity_back" + ", webView.canGoBack()="
                + browser.canGoBack() + ",url=" + urlCurrent
                + ",isUserZoneIndexPage=" + isUserZoneIndexPage);

        // 如果不是用户首页&&可以获取浏览器返回堆栈内容
        if (browser.canGoBack() && !isUserZoneIndexPage) {
            // On the request-error page the history decides. With three or more entries the
            // browser steps back two at once, so a size of 3 gives goBackOrForward(-2). A size of
            // 2, or a missing list, closes the window.
            if (urlCurrent.indexOf(getResources().getString(
                    R.string.webview_requesterror_url)) >= 0) {
                int size = 1;
                WebBackForwardList backForwardList = browser
                        .copyBackForwardList();
                if (backForwardList != null) {
                    size = backForwardList.getSize();
                    if (size > 2) {
                        Logger.debug("WebViewActivity",
                                "WebViewActivity_back: 2");
                        browser.goBackOrForward(-2);
                    } else {
                        Logger.debug("WebViewActivity",
                                "WebViewActivity_back: 1");
                        closeWindow(false, null);
                    }
                } else {
                    closeWindow(false, null);
                }
            } else {
                browser.goBack();
            }
        } else {
            // On the index page, or with no history, back closes the window instead of navigating.
            closeWindow(false, null);
        }
    }

    /**
     * 关闭网络请求子页面，返回到之前的activity
     *
     * @param forceClose
     *            退出网络请求页面，直接登录到登录界面
     * @param withNotice
     * 提示信息
     */
    public void closeWindow(boolean forceClose, String withNotice) {
        // Without a communication service or a holder activity, the hand-back and the login launch
        // are both skipped, but the window still finishes. With forceClose, login starts from the
        // holder's activity unless the top activity's short name is already
        // .LoginAndRegisterActivity.
        if (CommunicationService.getInstance() != null) {

            Activity activity = null;
            if (null != AppContext.getActivityHolder()) {
                activity = AppContext.getActivityHolder().getActivity();
            }

            // 重新设置网络通信模块的activity
            if (null != activity) {
                CommunicationService.getInstance().setActivity(activity);

                if (forceClose) {
                    if (getTopActivityName().equals(".LoginAndRegisterActivity")) {
                        // 如果最顶上的页面为登录界面，则无需再重复登录
                    } else {
                        // 启动登录界面
                        startLoginActivity(activity, withNotice);
                    }
                }
            }
        }

        finish();
        // The slide-out-down exit animation is applied right after finish, on API 5 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            ActivityTransitionHelper activityTransitionHelper = new ActivityTransitionHelper(
                    this);
            activityTransitionHelper.overrideTransition(this,
                    0, R.anim.slide_out_down);
        }
    }

    /**
     * @return 栈顶activity的短类名
     */
    public String getTopActivityName() {
        String topActivityName = null;
        ActivityManager activityMgr = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);

        if (null != activityMgr) {
            // Only the top task is requested. Its top activity's short class name carries a
            // leading dot when the class sits in the app's package. The result is null when there
            // is no activity manager or no task info.
            List<ActivityManager.RunningTaskInfo> taskList = activityMgr.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = null;

            if (null != taskList) {
                runningTaskInfo = taskList.get(0);
            }
            if (null != runningTaskInfo) {
                topActivityName = runningTaskInfo.topActivity.getShortClassName();
            }
        }
        return topActivityName;
    }

    /**
     *
     * 监听用户点击键盘事件
     *
     * @param
     *            keyCode
     * @param
     *            event
     * @return disposed 是否事件处理完成，如果为false需继续派遣事件完成
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a trade request logger exists, back, search and menu presses are logged under page
        // id "2054" with action codes 1, 0 and 2. Only back is consumed here, via goBackOrClose.
        // Every other key is passed to the superclass and its result returned.
        boolean disposed = true;
        String pageid = "2054";
        BehaviorLogger tradeRequest = AppContext.getTradeRequest();
        if (tradeRequest != null) {
            switch (keyCode) {
                // 点击返回事件
                case KeyEvent.KEYCODE_BACK:
                    tradeRequest.recordIdAction(1, pageid);
                    break;
                // 点击搜索事件
                case KeyEvent.KEYCODE_SEARCH:
                    tradeRequest.recordIdAction(0, pageid);
                    break;
                // 点击菜单事件
                case KeyEvent.KEYCODE_MENU:
                    tradeRequest.recordIdAction(2, pageid);
                    break;
                default:
                    break;
            }
        }

        switch (keyCode) {
            // 点击返回事件
            case KeyEvent.KEYCODE_BACK:
                this.goBackOrClose();
                break;
            default:
                disposed = false;
                break;
        }
        if (!disposed) {
            disposed = super.onKeyUp(keyCode, event);
        }
        return disposed;
    }

    /**
     * 初始化浏览器内容
     */
    private void initBrowser() {
        if (browser != null) {
            // JavaScript is enabled and a WebViewActivityHolder is exposed to page scripts under
            // the name "android". The app's user agent suffix is appended to the default string
            // after a space.
            WebSettings setting = browser.getSettings();
            // webview android接口
            setting.setJavaScriptEnabled(true);
            browser.addJavascriptInterface(new WebViewActivityHolder(this),
                    "android");
            String uaSuffix = AppContext.buildUserAgent().toString();
            setting.setUserAgentString(setting.getUserAgentString() + " "
                    + uaSuffix);
            // 禁止缩放
            setting.setSupportZoom(false);
            // 如果是4.0版本，直接设置文本缩放
            int sdkVersion = Build.VERSION.SDK_INT;
            // API 14 and later get a fixed 110 percent text zoom. Older versions fall back to the
            // NORMAL text size.
            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                setting.setTextZoom(110);
            } else {
                setting.setTextSize(WebSettings.TextSize.NORMAL);
            }

            // 注册加载页面监听器
            WebViewPageClient webViewClient = new WebViewPageClient(this);
            browser.setWebViewClient(webViewClient);
            WebViewChromeClient webViewChromeClient = new WebViewChromeClient(
                    this);
            browser.setWebChromeClient(webViewChromeClient);
            // 滚动条覆盖在内容区域内
            browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // 设置回退栈清空监听
            browser.setBackStackClearListener(new WebViewReloader(this));
        }
    }

    /**
     * 解析页面标题内容
     *
     * @return 返回标题内容
     */
    private String parseTitle() {
        // Keeps the trimmed text before the first separator, trying "-", "--" and the en dash in
        // turn. For "Market - Home" the result is "Market". A title such as "-" splits into zero
        // segments and is returned unchanged, and a null title stays null.
        String title = browser.getTitle();
        if (title != null) {
            String[] segments = title.split("-");
            if (segments.length >= 1) {
                title = segments[0].trim();
            }
        }
        if (title != null) {
            String[] segments = title.split("--");
            if (segments.length >= 1) {
                title = segments[0].trim();
            }
        }
        if (title != null) {
            String[] segments = title.split("–");
            if (segments.length >= 1) {
                title = segments[0].trim();
            }
        }
        return title;
    }

    private void initStatistics() {
        // Fills the static statistics fields shared by every instance: pageId from a fixed label,
        // and channel and sessionId from the "for" and "qsid" config values.
        DeviceInfoBuilder builder = new DeviceInfoBuilder(this
                .getApplicationContext());
        StringBuffer sb = new StringBuffer();
        sb.append("G037.08.11.1.32");

        pageId = sb.toString();
        channel = builder.getConfigValue("for");
        sessionId = builder.getConfigValue("qsid");
    }

    /**
     * 显示进度条对话框
     *
     * @param title
     *            标题
     * @param body
     *            内容
     */
    private void showProgress(String title, String body) {
        // Only the body reaches the handler, under the key progressDialigBody in a message with
        // what 13.
        Message m = new Message();
        Bundle b = new Bundle();
        b.putString("progressDialigBody", body);
        m.setData(b);
        m.what = 13;
        handler.sendMessage(m);
    }

    /**
     * 结束进度条对话框
     */
    public void notifyPageReady() {
        // Sends an empty message with what 15 to the handler.
        Message m = new Message();
        m.what = 15;
        handler.sendMessage(m);
    }

    /**
     * 根据页面加载状态，通知页面加载完成
     */
    private void notifyIfNotLoaded() {
        // The ready message is sent only while the loaded flag, set through setLoaded, is false.
        if (!loaded) {
            notifyPageReady();
        }
    }

    /**
     * 回到用户首页
     */
    protected void returnToZoneIndex() {
        String pageIndex = getResources().getString(R.string.zone_url_index);
        notifyPageReady();
        // The index page loads only when the current URL does not already contain it.
        // notifyPageReady is sent in both cases.
        if (browser.getUrl().indexOf(pageIndex) < 0) {
            needReload = true;
            loadPage(pageIndex);
        }
    }

    /**
     * 加载页面请求页面
     *
     * @param url
     * 请求链接地址
     */
    public void loadPage(String url) {

        // Internal URLs are rewritten by urlHelper before loading and external ones load
        // unchanged. A null URL or a null browser loads nothing.
        if (null != url && isInternalUrl(url)) {
            String urlWithLabel = urlHelper.buildNewsUrl(url);
            if (null != browser) {
                browser.loadUrl(urlWithLabel);
            }
        } else {
            if (null != url && null != browser) {
                browser.loadUrl(url);
            }
        }
    }

    /**
     * 回到当前页面初始链接界面
     */
    protected void reloadInitialUrl() {
        notifyPageReady();
        needReload = true;
        loadPage(initialUrl);
    }

    /**
     * 判断是否为内部链接
     *
     * @param url
     *            url链接地址
     * @return 是否内部链接
     */
    public boolean isInternalUrl(String url) {
        boolean isInternalUrl = false;
        if (url != null) {
            try {
                URL url2 = new URL(url);
                String host = url2.getHost();
                if (host.indexOf("stockportal.example") != -1
                        || host.indexOf("quotecdn.example") != -1
                        || host.indexOf("marketdata.example") != -1) {
                    isInternalUrl = true;
                } else {
                    if (url.indexOf("file://") != -1) {
                        isInternalUrl = true;
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return isInternalUrl;
    }

    /**
     * 处理页面中的js命令
     *
     * @param command
     *            命令内容
     * @param param
     *            命令参数
     * @param data
     *            附加数据
     */
    private void handleJsCommand(String command, String[] param, Object data) {
        // The three checks are independent substring tests. A command containing several keywords
        // runs each matching action, in the order close_window, docookie, changeUser.
        if (command.indexOf("close_window") >= 0) {
            returnToZoneIndex();
        }
        if (command.indexOf("docookie") >= 0) {
            closeWindow(true, getResources().getString(R.string.relogin_notice));
        }
        if (command.indexOf("changeUser") >= 0) {
            startLoginActivity(this, null);
        }

    }

    /**
     * 跳转到登录界面
     *
     * @param activity
     *            从哪个activity启动登录界面
     * @param withNotice
     *            提示信息，为空代表不需要提示
     */
    private void startLoginActivity(Activity activity, String withNotice) {
        // Request code 2 routes the login result to the launching activity's onActivityResult. A
        // null notice is stored as a null relogin_notice extra.
        Intent i = new Intent(activity, LoginAndRegisterActivity.class);
        i.putExtra("animation", false);
        i.putExtra("relogin_notice", withNotice);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivityForResult(i, 2);
    }

    /**
     * 清除cookies
     */
    private void clearCookies() {
        NoticeManager.getInstance().refresh();

    }

    @Override
    public void cookieUpdated(boolean success, String msg) {
        // On success, the page reloads only if onCreate built a cookie URL and the new value
        // differs from it. The new value is then stored, so a repeat of the same update does not
        // reload again. On failure, the window is force-closed to login, with no notice when msg
        // contains uname=mt_.
        notifyPageReady();
        if (success) {
            if (this != null) {
                Logger.debug("WebViewActivity", "WebViewActivity_cookieUpdated");
                // cookie更新成功并且url有更新
                if (!this.isFinishing() &&
                        cookieUrl != null && !cookieUrl.equals(msg)) {
                    needReload = true;
                    cookieUrl = msg;
                    browser.reload();
                }
            }
        } else {
            // cookie更新失败，强制用户重新登录
            String noticeMsg = null;
            if (msg.indexOf("uname=mt_") >= 0) {
                noticeMsg = null;
            } else {
                noticeMsg = getResources().getString(R.string.relogin_notice);
            }
            closeWindow(true, noticeMsg);
        }
    }

    @Override
    public void onClick(View caller) {
        if (rightButton == caller) {
            // 页面菜单更新处理
            handler.obtainMessage(21).sendToTarget();
            reloadInitialUrl();
        }
    }

    /**
     * 支付成功后回到用户首页
     */
    @Override
    public void notifyPaySuccess() {
        if (null != browser) {
            // Loads the index URL directly rather than through loadPage, so urlHelper does not
            // rewrite it and needReload stays unchanged.
            browser.loadUrl(getResources().getString(R.string.zone_url_index));
        }
    }


    // 供页面加载监听、消息处理和 js 接口访问
    public static Browser getBrowser(WebViewActivity activity) {
        return activity.browser;
    }

    public static TextView getTitleView(WebViewActivity activity) {
        return activity.titleView;
    }

    public static String parseTitle(WebViewActivity activity) {
        return activity.parseTitle();
    }

    public static ProgressDialog getProgressDialog(WebViewActivity activity) {
        return activity.progressDialog;
    }

    public static void setProgressDialog(WebViewActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
    }

    public static void setLoaded(WebViewActivity activity, boolean loaded) {
        activity.loaded = loaded;
    }

    public static void notifyIfNotLoaded(WebViewActivity activity) {
        activity.notifyIfNotLoaded();
    }

    /** 取出并清除"需要重新加载"标志 */
    public static boolean takeNeedReload(WebViewActivity activity) {
        // Read-and-clear: the first caller after a reload request gets true, and later callers get
        // false until another reload sets the flag again.
        boolean needReload = activity.needReload;
        activity.needReload = false;
        return needReload;
    }

    public static void showProgress(WebViewActivity activity, String title, String body) {
        activity.showProgress(title, body);
    }

    public static void handleJsCommand(WebViewActivity activity, String command, String[] param, Object data) {
        activity.handleJsCommand(command, param, data);
    }
}
