/*
 * Hosts a web page in the inflated browser child, loading a configured URL that carries the
 * logged-in user's id and the device model, and reacts to page lifecycle and user-change events.
 * The helper objects it wires in (web view client, chrome client, message handler, reload and
 * user-change tasks) read and write its private state through the static accessors at the bottom.
 * Fields such as ready, account, callback, pendingSchedule and showProgress are therefore shared
 * between this view and those helpers. A reload is deferred: once pendingSchedule is set, the next
 * onForeground schedules a reload task after delayMillis. A user change cancels that reload and
 * posts a script task carrying the new name. Listener registration happens in onFinishInflate and
 * is undone in onRemove.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ChangeUserScriptTask;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageBrowser;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockPoolChromeClient;
import com.evtanix.optimize.StockPoolDataRequest;
import com.evtanix.optimize.StockPoolMessageHandler;
import com.evtanix.optimize.StockPoolReloadTask;
import com.evtanix.optimize.StockPoolWebViewClient;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StockPoolWebClinet extends LinearLayout implements PageLifecycleListener, EqListener, PageBrowser {

    /**
     * Found by id in onFinishInflate; null until then, which notifyPaySuccess checks for.
     */
    private Browser browser;
    private StockPoolDataRequest callback;
    /**
     * When true, the next onForeground schedules a reload and clears the flag; onNameChanged also
     * clears it.
     */
    private boolean pendingSchedule = false;
    private boolean ready = false;
    /**
     * Handle of the reload scheduled in onForeground, kept so that onNameChanged can cancel it.
     */
    private ScheduledFuture scheduledTask = null;
    private long delayMillis = 200;
    private TimeUnit delayUnit = TimeUnit.MILLISECONDS;
    private String account = null;
    private Context context = null;

    /**
     * Read by cancelProgressIfHidden: when false, the progress-cancel message is sent.
     */
    private boolean showProgress = true; // 控制是否需要隐藏进度条

    /**
     * Built with this view so that the messages it handles can reach the view's state;
     * cancelProgressbar sends to it.
     */
    public Handler handler = new StockPoolMessageHandler(
            StockPoolWebClinet.this);

    public StockPoolWebClinet(Context context) {
        super(context);
        this.context = context;
    }

    public StockPoolWebClinet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a Browser with this id; if it is absent, browser stays null and
        // the next line throws.
        browser = (Browser) findViewById(R.id.browser);
        browser.setFocusNeeded(false);
        StockPoolWebViewClient webViewClient = new StockPoolWebViewClient(this);
        browser.setWebViewClient(webViewClient);

        StockPoolChromeClient chromeClient = new StockPoolChromeClient(this);
        browser.setWebChromeClient(chromeClient);
        // 加载进去web url
        String url = getResources().getString(R.string.stock_pool_url);
        // With no logged-in user, userId stays empty and no listener is added, so the query sends
        // an empty account; for user id 42 the suffix is ?account=42&mobile= followed by the
        // device model.
        UserInfo2 user = AppContext.getLoginInfo();
        String userId = "";
        String model = android.os.Build.MODEL;
        if (user != null) {
            userId = user.getUserId();
            // Registering here is what makes onNameChanged fire; onRemove takes the listener off
            // again.
            user.addEqListener(StockPoolWebClinet.this);
        }
        url += "?account=" + userId + "&mobile=" + model;
        browser.loadCustomerUrl(url);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String eventString) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Undoes the setOnBackActionOnTopListener call that onForeground makes, once both the
        // holder and its title bar exist.
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getTitleBar() != null) {
            AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        // A reload requested while the page was away runs only after it returns, delayed by
        // delayMillis; clearing the flag stops later foregrounds from scheduling it again.
        if (pendingSchedule) {
            StockPoolReloadTask task = new StockPoolReloadTask(this);
            scheduledTask = TaskExecutor.getInstance().schedule(task, delayMillis,
                    delayUnit);
            pendingSchedule = false;
        }
        if (AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getTitleBar() != null) {
            AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        // Cancels any data request still held, then detaches from the user so a removed view gets
        // no user-change callbacks.
        if (callback != null) {
            callback.cancelRequest();
        }
        UserInfo2 user = AppContext.getLoginInfo();
        if (user != null) {
            user.removeEqListener(this);
        }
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

    private void cancelProgressIfHidden() {
        if (!showProgress) {
            cancelProgressbar();
        }
    }

    public void cancelProgressbar() {
        // Sends message code 15 through the handler, so the work runs on the handler's thread
        // rather than inline.
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }

    // 切换用户时回调
    @Override
    public void onNameChanged(String oldName, String newName) {
        // Stops any scheduled reload and clears both the handle and the pending flag, so no reload
        // for the old user runs after the switch.
        TaskExecutor.cancel(scheduledTask, true);
        scheduledTask = null;
        pendingSchedule = false;
        // The script task for the new name is posted to the view's message queue rather than run
        // inside this callback.
        post(new ChangeUserScriptTask(this, newName));
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    @Override
    public String getUserLicense() {
        return "StockPoolWebClinet";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void notifyPaySuccess() {
        if (browser != null) {
            // After a payment the browser goes to the zone index URL resource, not back to the
            // stock pool URL.
            browser.loadUrl(getResources().getString(R.string.zone_url_index));
        }
    }

    /**
     * The static accessors give the helper classes access to private fields; each setter returns
     * the value it stored.
     */
    public static Context getHostContext(StockPoolWebClinet clinet) {
        return clinet.context;
    }

    public static StockPoolDataRequest setDataRequest(StockPoolWebClinet clinet, StockPoolDataRequest request) {
        clinet.callback = request;
        return request;
    }

    public static String setAccount(StockPoolWebClinet clinet, String account) {
        clinet.account = account;
        return account;
    }

    public static boolean setReady(StockPoolWebClinet clinet, boolean ready) {
        clinet.ready = ready;
        return ready;
    }

    public static String getAccount(StockPoolWebClinet clinet) {
        return clinet.account;
    }

    public static boolean setShowProgress(StockPoolWebClinet clinet, boolean showProgress) {
        clinet.showProgress = showProgress;
        return showProgress;
    }

    public static Browser getBrowser(StockPoolWebClinet clinet) {
        return clinet.browser;
    }

    public static boolean setPendingSchedule(StockPoolWebClinet clinet, boolean pendingSchedule) {
        clinet.pendingSchedule = pendingSchedule;
        return pendingSchedule;
    }

    public static boolean isShowProgress(StockPoolWebClinet clinet) {
        return clinet.showProgress;
    }

    public static void runCancelProgressIfHidden(StockPoolWebClinet clinet) {
        clinet.cancelProgressIfHidden();
    }

    public static boolean isReady(StockPoolWebClinet clinet) {
        return clinet.ready;
    }

    public static StockPoolDataRequest getDataRequest(StockPoolWebClinet clinet) {
        return clinet.callback;
    }

}
