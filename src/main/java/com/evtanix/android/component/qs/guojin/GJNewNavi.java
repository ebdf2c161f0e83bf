/*
 * A LinearLayout news page that hosts a Browser web view, loads a start URL from resources with
 * JavaScript enabled, and lets other components drive it through static accessors to its private
 * fields and methods. Toasts and alerts are posted to the view's own queue, while dialog show and
 * hide requests go as messages to a NaviHandler. Back presses and the back button load backUrl,
 * taken from a "url@backUrl" runtime parameter, or dispatch UiEvent(1) when none is set. On
 * foreground it prompts for login when a stored flag is false and registers itself as the title
 * bar's back listener, which onBackground removes.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.NaviHandler;
import com.evtanix.optimize.ToastTask;
import com.evtanix.optimize.AttachmentDownloader;
import com.evtanix.optimize.AlertDialogRunnable;
import com.evtanix.optimize.NewsWebViewClient;
import com.evtanix.optimize.StockDataRequest;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.OnBackListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯导航页，
 * 在浏览器中显示配置的URL
 */
public class GJNewNavi extends LinearLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer, OnBackListener {

    /**
     * Both arrays are returned by reference through getQueryIds and getCurveIds, so a caller
     * writing into them changes them here as well.
     */
    private int[] requestIds = {55, 4, 10, 34818, 34821};

    private int[] tradeIds = {4, 11, 8};

    /** 返回时加载的URL */
    private String backUrl = null;
    /**
     * Also serves as the attachment path: setAttachmentPath writes it and openAttachment opens it
     * as a local file.
     */
    private String currentUrl = null;

    /**
     * Raw map shared by reference through getStockMap.
     */
    private Map extraParams = new HashMap();
    private StockDataRequest pendingRequest;

    // 组件View
    private Button backButton;
    /** 搜索按钮 */
    private Button searchButton;
    /**
     * Assigned in onFinishInflate; openUrl and getWebView called before inflation would see null.
     */
    private Browser browserView;
    /** 等待对话框是否已关闭 */
    private boolean progressDismissed;

    private Context context;

    /**
     * Only changed through setStockIndex and incrementStockIndex.
     */
    private int requestSeq;
    /**
     * Keeps the raw value of the last type-19 parameter, even when it does not split into two
     * parts.
     */
    private String lastPageParam;


    /**
     * Static accessors expose private state and helpers to collaborators that receive this view.
     */
    public static Browser getWebView(GJNewNavi navi) {
        return navi.browserView;
    }

    /** 导航条(返回键)，资讯列表首页不显示 */
    public static View getNavigationView(GJNewNavi navi) {
        return navi.backButton;
    }

    public static Context getActivityContext(GJNewNavi navi) {
        return navi.context;
    }

    public static String getParamValue(GJNewNavi navi, String key, String value) {
        return navi.extractValue(key, value);
    }

    public static int[] getQueryIds(GJNewNavi navi) {
        return navi.requestIds;
    }

    public static int[] getCurveIds(GJNewNavi navi) {
        return navi.tradeIds;
    }

    public static Map getStockMap(GJNewNavi navi) {
        return navi.extraParams;
    }

    public static StockDataRequest getStockRequest(GJNewNavi navi) {
        return navi.pendingRequest;
    }

    public static void setStockRequest(GJNewNavi navi, StockDataRequest request) {
        navi.pendingRequest = request;
    }

    public static int getStockIndex(GJNewNavi navi) {
        return navi.requestSeq;
    }

    public static void setStockIndex(GJNewNavi navi, int index) {
        navi.requestSeq = index;
    }

    public static void incrementStockIndex(GJNewNavi navi) {
        navi.requestSeq++;
    }

    public static String getAttachmentPath(GJNewNavi navi) {
        return navi.currentUrl;
    }

    public static void setAttachmentPath(GJNewNavi navi, String path) {
        navi.currentUrl = path;
    }

    public static void openAttachment(GJNewNavi navi) {
        navi.openPdf(navi.currentUrl);
    }

    public static void downloadAttachment(GJNewNavi navi, String url, File target) {
        navi.downloadFile(url, target);
    }

    public static void showErrorMessage(GJNewNavi navi, String message) {
        navi.showToast(message);
    }

    /**
     * Goes through the message-based showProgressDialog, not the private no-argument
     * showWaitingDialog.
     */
    public static void showWaitingDialog(GJNewNavi navi, DialogInterface.OnCancelListener listener,
                                         String title, String message) {
        navi.showProgressDialog(listener, title, message);
    }

    public static void dismissWaitingDialog(GJNewNavi navi) {
        navi.sendDismissDialogMessage();
    }

    /** 等待框已由 dismissProgressBar 关闭 */
    public static boolean hasPendingState(GJNewNavi navi) {
        // True only after dismissProgressBar found a UI manager and hid its dialog;
        // clearPendingState or showWaitingDialog() resets it to false.
        return navi.progressDismissed;
    }

    public static void clearPendingState(GJNewNavi navi) {
        navi.progressDismissed = false;
    }

    /**
     * The arguments are passed swapped: code becomes the channel and name becomes the
     * advertisement.
     */
    public static void showStockPage(GJNewNavi navi, String name, String code) {
        navi.sendAuthRequest(code, name);
    }

    public static void gotoPage(GJNewNavi navi, int pageId, String text) {
        navi.sendRequestWithText(pageId, text);
    }

    public static void openUrl(GJNewNavi navi, String url) {
        navi.browserView.loadUrl(url);
    }

    /** 提示登录的对话框确认后打开交易登录 */
    public static void onAlertConfirmed(GJNewNavi navi) {
        navi.sendQueryRequest();
    }

    public GJNewNavi(Context context) {
        super(context);
        // Kept for preference reads and for starting the PDF viewer activity.
        this.context = context;
    }

    public GJNewNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private void initWebView() {
        // Runs from onFinishInflate after browserView is found; the final loadUrl shows the start
        // page from the string resource.
        Resources res = getContext().getResources();
        WebSettings webSettings = browserView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        // 设置WebView属性，能够执行Javascript脚本
        browserView.setGoBackEnable(true);
        browserView.setFocusNeeded(true);
        browserView.setWebViewClient(new NewsWebViewClient(this));
        browserView.loadUrl(res.getString(R.string.url_guojin_news_navi));
    }

    /**
     * 显示提示
     */
    private void showToast(String str) {
        // Posting puts the toast on the view's message queue, so it can be requested from the
        // download thread too.
        post(new ToastTask(this, str));
    }

    /**
     * 打开PDF文件
     */
    private void openPdf(String path) {
        // A missing file does nothing at all, with no toast.
        File pdf = new File(path);
        if (pdf.exists()) {
            // An empty file is deleted and a toast is shown, and no viewer is opened.
            if (pdf.length() == 0) {
                showToast("PDF文件错误!");
                pdf.delete();
                return;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The suffix is the text after the last dot, compared case-sensitively. "a.pdf"
                // gets the PDF type, while "a.PDF" or a path with no dot starts the intent without
                // data or type.
                String suffix = pdf.getAbsolutePath();
                suffix = suffix.substring(suffix.lastIndexOf(".") + 1);
                if ("pdf".equals(suffix)) {
                    intent.setDataAndType(Uri.fromFile(pdf), "application/pdf");
                }
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // Activity.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                showToast(context.getString(R.string.toast_activity_not_found));
            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browserView = (Browser) this.findViewById(R.id.view_browser);

        backButton = (Button) this.findViewById(R.id.navi_btn_back);
        backButton.setOnClickListener(this);

        searchButton = (Button) this.findViewById(R.id.navi_btn_search);
        searchButton.setOnClickListener(this);

        initWebView();
    }

    /**
     * The flag makes repeated calls hide the dialog at most once until it is reset. If no UI
     * manager is available, the flag stays false so a later call tries again.
     */
    public void dismissProgressBar() {
        try {
            if (!progressDismissed) {
                AbstractUIManager uiManager = UiDialogManager.getAppFrame().getDataManager();
                if (uiManager != null) {
                    uiManager.hideWaitDialog();
                    progressDismissed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendDismissDialogMessage() {
        Message msg = new Message();
        msg.what = DIALOG_DISSMISS;
        handler.sendMessage(msg);
    }

    /**
     * 显示联网等待进度条
     */
    private void showWaitingDialog() {
        // browserView is passed as the dialog's anchor; a NullPointerException (for example a null
        // app frame) is only printed, and the flag below is reset even when no dialog was shown.
        try {
            AbstractUIManager uiManager = UiDialogManager.getAppFrame().getDataManager();
            String title = getContext().getResources().getString(R.string.waiting_dialog_title);
            String notice = getContext().getResources().getString(R.string.waiting_dialog_notice);

            if (uiManager != null) {
                uiManager.showProgressDialog(browserView, title, notice);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        progressDismissed = false;
    }

    /**
     * The text is attached as a type-12 parameter only when it is non-null and non-empty.
     */
    private void sendRequestWithText(int requestId, String text) {
        Request request = new RequestMessage(1, requestId);
        if (text != null && !"".equals(text)) {
            RuntimeParam param = new RuntimeParam(12, text);
            request.setParam(param);
        }
        AppContext.dispatchEvent(request);
    }


    private void sendQueryRequest() {
        // Fixed request reached through onAlertConfirmed after the login prompt is confirmed;
        // setFlag(false) is applied before dispatch.
        RequestMessage request = new RequestMessage(0, 2602);
        RuntimeParam param = new RuntimeParam(41, 2075);
        request.setFlag(false);
        request.setParam(param);
        AppContext.dispatchEvent(request);
    }

    private void sendAuthRequest(String channel, String advertisement) {
        // prepare() is called on the parameter before it is attached to the packet and dispatched.
        ActionRequestPacket packet = new ActionRequestPacket(1, 2205, (byte) 1);
        ClickHandler item = new ClickHandler(channel, advertisement);
        RuntimeParam param = new RuntimeParam(1, item);
        param.prepare();
        packet.setParam(param);
        AppContext.dispatchEvent(packet);
    }

    /**
     * 返回value中key及其后一个分隔符之后的部分
     */
    private String extractValue(String key, String value) {
        // Drops the key plus one separator character, without checking that value really starts
        // with key. Key "code" with value "code=600000" gives "600000", and a value shorter than
        // key.length()+1 throws StringIndexOutOfBoundsException.
        return value.substring(key.length() + 1);
    }

    /**
     * Created during field initialisation, so it exists before either constructor body runs.
     */
    public Handler handler = new NaviHandler(this);
    /**
     * what-codes placed on the messages built below.
     */
    private final static int UPDATE_VIEW = 29;
    private final static int DIALOG_DISSMISS = 15;
    private final static int DIALOG_SHOW = 13;

    private void sendUpdateViewMessage() {
        Message msg = new Message();
        msg.what = UPDATE_VIEW;
        handler.sendMessage(msg);
    }

    private void showProgressDialog(DialogInterface.OnCancelListener listener,
                                    String title, String message) {
        // The listener travels in msg.obj and the message text in the Bundle under
        // "progressDialigBody".
        Message msg = new Message();
        msg.obj = listener;
        Bundle data = new Bundle();
        data.putString("progressDialigBody", message);
        msg.setData(data);
        msg.what = DIALOG_SHOW;
        handler.sendMessage(msg);

    }

    /**
     * 在后台线程中下载文件
     */
    private void downloadFile(String url, File target) {
        // Hands the URL and target file to an AttachmentDownloader and starts it, passing this
        // view along.
        new AttachmentDownloader(this, url, target).start();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String jsonString) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Both the holder and its activity are null-checked before the title bar is touched.
        if (AppContext.getActivityHolder() != null) {
            if (AppContext.getActivityHolder().getActivity() != null) {
                AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
            }
        }
    }

    @Override
    public void onForeground() {
        // 未登录时提示先登录
        boolean lzLine = SharedPreferencesHelper.getBoolean(
                context, "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        // The flag defaults to false, so the "please log in" prompt appears on every foreground
        // until the flag is stored as true.
        if (!lzLine) {
            showDialog("系统提示", "请先登录");
        }

        if (AppContext.getActivityHolder() != null) {
            if (AppContext.getActivityHolder().getActivity() != null) {
                // Registering here and removing in onBackground means only the foreground page
                // receives back actions from the title bar.
                AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(this);
            }
        }

    }

    /**
     * 弹窗(使用runnable)
     *
     * @param title   标题
     * @param message 信息
     */
    public void showDialog(CharSequence title, CharSequence message) {
        // Posted to the view's queue so the dialog is built when the view processes it, not inside
        // the caller.
        AlertDialogRunnable task = new AlertDialogRunnable(this, title, message);
        this.post(task);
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
        if (param == null || param.getType() != 19) {
            return;
        }
        this.lastPageParam = (String) param.getValue();
        String[] pagestr = lastPageParam.split("@");
        if (pagestr != null && pagestr.length == 2) {
            backUrl = pagestr[1];
            browserView.loadUrl(pagestr[0]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // The literal string "null" is treated the same as an unset backUrl.
            if (backUrl != null && !backUrl.equals("null")) {
                browserView.loadUrl(backUrl);
            } else {
                AppContext.dispatchEvent(new UiEvent(1));
            }
        }

    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        // No title structure is supplied, and the bottom bar stays visible.
        return null;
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

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onBackAction() {
        // Same rule as the back button in onClick, so the hardware back and the on-screen back
        // behave alike.
        if (backUrl != null && !backUrl.equals("null")) {
            browserView.loadUrl(backUrl);
        } else {
            AppContext.dispatchEvent(new UiEvent(1));
        }
    }

}
