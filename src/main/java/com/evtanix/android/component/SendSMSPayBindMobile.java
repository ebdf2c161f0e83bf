/*
 * Page that shows a web page in a Browser for the SMS payment mobile binding. The base URL is read
 * from a string resource in both constructors, and parseRuntimeParam picks one parameter, appends
 * it to that URL and loads the result. While the page is in front, the browser is set on the title
 * bar as the back-action listener; onBackground removes it and onRemove destroys the browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FunctionPermissionCache;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SendSMSPayBindMobile extends LinearLayout
        implements PageLifecycleListener {

    private String url;
    private Browser browser;

    public SendSMSPayBindMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadUrlFromResources();
    }

    public SendSMSPayBindMobile(Context context) {
        super(context);
        loadUrlFromResources();
    }

    /**
     * Both constructors call this, so url is set before inflation finishes and before any runtime
     * parameter arrives.
     */
    private void loadUrlFromResources() {
        url = getContext().getResources().getString(
                R.string.send_smspay_bindmobile_url);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The browser is only available after inflation; onForeground, parseRuntimeParam and
        // onRemove use it.
        browser = (Browser) findViewById(R.id.browser);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (AppContext.getActivityHolder() != null
                && AppContext.getActivityHolder().getTitleBar() != null) {
            AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (AppContext.getActivityHolder() != null
                && AppContext.getActivityHolder().getTitleBar() != null) {
            AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        browser.destroy();
        browser = null;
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
        if (param != null && param.getType() == 0) {
            Object data = param.getValue();
            if (data instanceof String) { // 关键词
                String keys = (String) data;
                // 只处理 113 和 101
                if (keys.equals("113") || keys.equals("101")) {
                    // Parameters are appended to a copy of the stored base URL, so each call starts
                    // from the base URL.
                    String pageUrl = StringUtils.addUrlParam(url, keys);
                    browser.loadCustomerUrl(pageUrl);
                }
            } else if (data instanceof Integer) { // 功能号
                String shares = FunctionPermissionCache.getInstance().getFunction(
                        ((Integer) data).intValue());
                if (shares != null) {
                    String pageUrl = StringUtils.addUrlParam(url, shares);
                    browser.loadCustomerUrl(pageUrl);
                }
            }
        }
    }

}
