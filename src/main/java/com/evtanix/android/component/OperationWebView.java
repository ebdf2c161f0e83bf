/*
 * Displays a single URL in a Browser on a container page. parseRuntimeParam stores the URL, and
 * each onForeground loads it and gives the title bar back action to the Browser. onBackground
 * removes that back handler, and onRemove destroys the Browser. The parameter therefore has to
 * arrive before the page comes to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

public class OperationWebView extends LinearLayout implements PageLifecycleListener,
        ComponentContainer {
    /**
     * Null before inflation and again after onRemove, so the page must not return to the
     * foreground once removed.
     */
    private Browser browser;
    /**
     * Changed only when the runtime parameter holds a String; any other value keeps the previous
     * URL.
     */
    private String url;

    public OperationWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperationWebView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.browser);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar()) {
            AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (url != null && url.length() > 0) {
            // The page is reloaded on every foreground, not just the first; a null or empty URL
            // skips loading.
            browser.loadCustomerUrl(url);
        }
        if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar()) {
            AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        // Destroys the Browser before dropping the reference.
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
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof String) {
                url = (String) value;
            }

        }
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig action = new PageLayoutConfig();
        // The title comes from a string resource, and both the right and main title areas are made
        // visible.
        action.setTitle(getResources().getString(R.string.title_name_qs));
        action.setRightVisible(true);
        action.setMainVisible(true);
        return action;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu item is handled here.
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

}
