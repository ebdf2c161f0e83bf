/*
 * Forgot-password screen shown inside the login and registration activity. Once inflated it sets
 * up a Browser, hands page events to ForgetPasswordWebViewClient and loads the address from the
 * forgetpassword_url string resource. The back button returns through the activity, and
 * cancelProgressbar sends message code 15 to a ForgetPasswordHandler. The hosting context must be
 * a LoginAndRegisterActivity, because it is cast to one.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.ForgetPasswordHandler;
import com.evtanix.optimize.ForgetPasswordWebViewClient;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 忘记密码界面
 */
public class GJForgetPassword extends LinearLayout implements View.OnClickListener,
        PageLifecycleListener {

    public static final String TAG = "ForgetPassword";

    /**
     * 返回键
     */
    private Button backButton;

    private Browser browser;

    private LoginAndRegisterActivity loginActivity;

    private Context hostContext;

    public static Context getHostContext(GJForgetPassword password) {
        return password.hostContext;
    }

    public static Browser getBrowser(GJForgetPassword password) {
        return password.browser;
    }

    public GJForgetPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GJForgetPassword(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loginActivity = (LoginAndRegisterActivity) getContext();
        hostContext = getContext();
        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(this);
        browser = (Browser) findViewById(R.id.view_browser);
        // Pages that declare no charset are decoded as GBK. Cache mode 1 is
        // WebSettings.LOAD_CACHE_ELSE_NETWORK, so cached copies are used even when stale.
        browser.getSettings().setDefaultTextEncodingName("gbk");
        browser.getSettings().setCacheMode(1);
        browser.setFocusNeeded(true);
        ForgetPasswordWebViewClient webViewClient = new ForgetPasswordWebViewClient(
                this);
        browser.setWebViewClient(webViewClient);
        String forgetPasswordUrl = getContext().getResources().getString(R.string.forgetpassword_url);
        browser.loadUrl(forgetPasswordUrl);
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Destroying frees the WebView's resources, and clearing the field makes later getBrowser
        // calls return null instead of a destroyed view.
        browser.destroy();
        browser = null;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            loginActivity.goBack();
        }
    }

    /**
     * 处理ProgressBar隐藏
     */
    public Handler handler = new ForgetPasswordHandler(this);

    /**
     * Sends message code 15 to the handler, which handles it on its own looper's thread and not in
     * the caller.
     */
    public void cancelProgressbar() {
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }
}
