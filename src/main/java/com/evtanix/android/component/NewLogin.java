/*
 * Hosts the login web page inside a Browser view, with a close button and a help button.
 * Construction requires the context to be a LoginAndRegisterActivity and writes a flag to shared
 * preferences. After inflation, the view wires web and chrome clients and picks a page: a cached
 * login page in the app cache directory when that cache looks complete, otherwise the bundled
 * asset page, or the forgot-password page when isFromMoniJump is set. Progress requests go as
 * numbered messages to a LoginMessageHandler2. DataReceiver binary packets are wrapped in a
 * LoginJsDeliverTask posted on that same handler. The static accessors let these helper classes
 * read and change the view's private state and call its private methods.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.LoginJsDeliverTask;
import com.evtanix.optimize.LoginMessageHandler2;
import com.evtanix.optimize.LoginWebChromeClient;
import com.evtanix.optimize.LoginWebViewClient;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceManager;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;

public class NewLogin extends LinearLayout implements View.OnClickListener, DataReceiver {

    private Button closeButton;

    private Button systemButton;

    private Browser browser;

    private int errorCode;

    /**
     * Starts true, so hideProgressIfDone does nothing until a helper clears it through
     * setProgressPending.
     */
    private boolean progressPending = true;

    private ProgressDialog progressDialog = null;

    private RelativeLayout loginLayout;

    private LoginAndRegisterActivity activity;

    // 消息处理
    public Handler handler = new LoginMessageHandler2(this);

    /**
     * 是否从模拟交易跳转过来
     */
    public static boolean isFromMoniJump = false;

    // 供外部回调访问内部状态
    public static int setErrorCode(NewLogin login, int errorCode) {
        login.errorCode = errorCode;
        return errorCode;
    }

    public static ProgressDialog getProgressDialog(NewLogin login) {
        return login.progressDialog;
    }

    public static ProgressDialog setProgressDialog(NewLogin login, ProgressDialog progressDialog) {
        login.progressDialog = progressDialog;
        return progressDialog;
    }

    public static boolean setProgressPending(NewLogin login, boolean progressPending) {
        login.progressPending = progressPending;
        return progressPending;
    }

    public static LoginAndRegisterActivity getActivity(NewLogin login) {
        return login.activity;
    }

    public static RelativeLayout getLoginLayout(NewLogin login) {
        return login.loginLayout;
    }

    public static boolean isProgressPending(NewLogin login) {
        return login.progressPending;
    }

    public static void runHideProgressIfDone(NewLogin login) {
        login.hideProgressIfDone();
    }

    public static Browser getBrowser(NewLogin login) {
        return login.browser;
    }

    public static int runQueryLoginState(NewLogin login) {
        return login.queryLoginState();
    }

    public static int getErrorCode(NewLogin login) {
        return login.errorCode;
    }

    public static void runSendShowProgressMessage(NewLogin login) {
        login.sendShowProgressMessage();
    }

    public static void runClearLoginSession(NewLogin login) {
        login.clearLoginSession();
    }

    public NewLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException when the view is inflated with any other kind of
        // context.
        activity = (LoginAndRegisterActivity) context;
        // Runs on every construction and sets login_recive_state to true in the
        // _sp_login_record_state preferences.
        SharedPreferencesHelper.putBoolean(activity, "_sp_login_record_state",
                "login_recive_state", true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onFinishInflate()
     */
    @Override
    public void onFinishInflate() {

        loginLayout = (RelativeLayout) findViewById(R.id.webview_login);
        closeButton = (Button) findViewById(R.id.webview_login_close);
        systemButton = (Button) findViewById(R.id.webview_login_xitong);
        closeButton.setOnClickListener(this);
        systemButton.setOnClickListener(this);

        browser = (Browser) findViewById(R.id.browser);
        browser.setFocusNeeded(false);

        LoginWebViewClient webViewClient = new LoginWebViewClient(this);
        browser.setWebViewClient(webViewClient);

        LoginWebChromeClient chromeClient = new LoginWebChromeClient(this);
        browser.setWebChromeClient(chromeClient);

        String url = "/android_asset/login/login.html";
        // 判断缓存目录是否存在
        String dirPath = activity.getCacheDir() + File.separator + "login_cache" + File.separator;
        File f = new File(dirPath);
        // The cached page is used only when the directory lists exactly four entries and
        // login.html is one of them; otherwise the asset page stays. listFiles returns null when
        // the path is not a readable directory, so the null check comes before length.
        if (f.exists() && f.listFiles() != null && f.listFiles().length == 4) {
            url = activity.getCacheDir() + File.separator + "login_cache" + File.separator + "login.html";
            f = new File(url);
            if (!f.exists()) {
                url = "/android_asset/login/login.html";
            }
        }
        // This check comes last, so it overrides a cached page choice too.
        if (isFromMoniJump) {
            url = "/android_asset/login/forget_pw.html";
        }
        browser.loadUrl("file://" + url);
        // The resource manager is initialised after loadUrl has been called, not before.
        ResourceManager rm = ResourceManager.getInstance();
        rm.init(getContext());

    }

    // 不在等待状态时关闭进度条
    private void hideProgressIfDone() {
        // While progressPending is true, the dialog stays up even when a page event asks to hide
        // it.
        if (!progressPending) {
            cancelProgressbar();
        }
    }

    private void sendShowProgressMessage() {

        // 登录中
        Message msg = new Message();
        // sendMessage only queues the message. The handler processes it after the current call
        // returns.
        msg.what = 14;
        handler.sendMessage(msg);
    }

    /**
     * Public, and it does not check progressPending, so helpers can force the dialog closed.
     */
    public void cancelProgressbar() {
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }

    /**
     * Registers this view as a DataReceiver and returns the number that RequestRegistry gives
     * back. If registration throws RequestException, it returns -1.
     */
    private int queryLoginState() {
        int snum = -1;
        try {
            snum = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return snum;
    }

    @Override
    public void receive(ResponseBase packet) {
        // Only BinaryMessage packets are handled; any other packet type is ignored. The data is
        // passed on as a posted task, so the handler processes it after receive returns.
        if (packet instanceof BinaryMessage) {
            BinaryMessage basePacket = (BinaryMessage) packet;

            byte[] data = basePacket.getData();
            handler.post(new LoginJsDeliverTask(this, data));

        }
    }

    @Override
    public void request() {

    }

    /**
     * Runs only when an app frame exists and a user session is present. It marks the session
     * logged out and needing a new login, then moves the current label into the alternate name.
     */
    private void clearLoginSession() {
        // 清除历史会话数据
        if (UiDialogManager.getAppFrame() != null) {
            TradeConfig runtimeDataManager = AppContext.getUserSession();
            if (null != runtimeDataManager) {

                runtimeDataManager.setLoggedIn(false);
                runtimeDataManager.setNeedRelogin(true);
                // Must come before setLabel(null), because it reads the label that the next line
                // clears.
                runtimeDataManager.setAltName(runtimeDataManager.getLabel());
                runtimeDataManager.setLabel(null);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.webview_login_close:
            // Message 21 is queued first, and loadLoginPage then queues the hide-progress message
            // behind it, so the handler sees them in that order.
            handler.obtainMessage(21).sendToTarget();
            loadLoginPage();
            break;
        case R.id.webview_login_xitong:
            // The help page loads in the same browser, replacing the login page until close
            // reloads it.
            String url = this.getResources().getString(R.string.login_help);
            browser.loadUrl(url);
            break;
        default:
            break;
        }

    }

    protected void loadLoginPage() {
        cancelProgressbar();
        String url = this.getResources().getString(R.string.login_url);
        // Loads the login_url string resource, not the local asset or cached page chosen in
        // onFinishInflate.
        browser.loadUrl(url);
    }

}
