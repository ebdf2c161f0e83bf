/*
 * Wraps a Browser child view that shows an ad page. After inflation it reads the ad URL from
 * string resources and appends the logged-in user's name as a query parameter. loadCustomerUrl
 * later hands that URL to the browser. The foreground and background callbacks register and remove
 * the browser as the hosting ParentActivity's back-action listener, and onRemove destroys the
 * browser. The view registers itself with the browser as its failed-load listener, and
 * setFinishLoadADURL is the AdLoadListener method on that interface.
 */
package com.evtanix.android.component;

import com.evtanix.plat.android.ParentActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.AdLoadListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ADWebView extends LinearLayout implements PageLifecycleListener,
        AdLoadListener {
    private Browser browser;

    /**
     * 广告url
     */
    private String adUrl;

    /**
     * 广告url是否加载完毕
     */
    private boolean finishLoadADURL;

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADWebView(Context context) {
        super(context);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adUrl = getContext().getResources().getString(R.string.ad_url);
        // The layout must contain a Browser with id browser, because the cast and the listener
        // call below assume it exists.
        browser = (Browser) findViewById(R.id.browser);
        browser.setFailedToLoadUrlListener(this);
        UserInfo2 user = AppContext.getLoginInfo();
        if (user != null) {
            String userName = user.getUserName();
            if (userName != null) {
                // Picks the separator from whether a query already exists. For example, "x/ad?a=1"
                // becomes "x/ad?a=1&username=NAME", and "x/ad" becomes "x/ad?username=NAME". The
                // name is appended as is, with no encoding.
                if (adUrl.indexOf("?") > 0) {
                    adUrl += "&username=";
                    adUrl += userName;
                } else {
                    adUrl += "?username=";
                    adUrl += userName;
                }
            }
        }
    }

    public int OnNotifyProcess(String result) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onRemove() {
        browser.destroy();
        // From here on the browser field is null, so loadCustomerUrl does nothing until the view
        // is inflated again.
        browser = null;
    }

    @Override
    public void onBackground() {
        if (AppContext.getActivityHolder() != null) {
            if (AppContext.getActivityHolder().getActivity() != null) {
                ((ParentActivity) AppContext.getActivityHolder().getActivity()).removeOnBackActionOnTopListener();
            }
        }
    }

    @Override
    public void onForeground() {
        if (AppContext.getActivityHolder() != null) {
            if (AppContext.getActivityHolder().getActivity() != null) {
                ((ParentActivity) AppContext.getActivityHolder().getActivity()).setOnBackActionOnTopListener(browser);
            }
        }
    }

    @Override
    public void onActivity() {
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        
    }

    public void loadCustomerUrl() {
        if (browser != null) {
            browser.loadCustomerUrl(adUrl);
            // The flag records that a load was issued, not that the page finished. It is set only
            // when a browser exists.
            finishLoadADURL = true;
        }
    }

    public boolean isFinishLoadADURL() {
        return finishLoadADURL;
    }

    @Override
    public void setFinishLoadADURL(boolean finish) {
        finishLoadADURL = finish;
    }

}
