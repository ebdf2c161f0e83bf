/*
 * Hosts a Browser view that loads a fixed home address, after formatting, when the page is asked
 * to request; the page hides its main title area and shows its bottom area. onFinishInflate must
 * have found the browser before request or onRemove runs. onRemove destroys the browser and clears
 * the field, so calling request after removal would fail on a null browser. A click on the btnFh
 * view dispatches UiEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZTInformationWebview extends LinearLayout implements View.OnClickListener,DataReceiver, ComponentContainer ,PageLifecycleListener {

    public static final String TAG = "ZTInformationWebview";
    private Browser browser;
	/**
	 * Base address used by request; changing it changes what the browser loads.
	 */
	private String homeUrl = "http://info.example/mobile/";

    public ZTInformationWebview(Context context) {
        super(context);
    }

    public ZTInformationWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFh:
            	AppContext.dispatchEvent(new UiEvent(1));
                break;
        }
    }


    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        browser = (Browser)findViewById(R.id.browser);
    }

	@Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig tts = new PageLayoutConfig();
        // Turning the main part off hides the page's standard title area.
        tts.setMainVisible(false);
        return tts;
    }
	
	@Override
    public void onRemove() {
        // Destroys the browser to release what it holds before the reference is dropped.
        browser.destroy();
        browser = null;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void request() {
		// The home address goes through StringUtils.formatUrl before loading rather than being loaded as
		// written.
		String url = StringUtils.formatUrl(homeUrl, "");
		browser.loadCustomerUrl(url);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void receive(ResponseBase message) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        // Always asks for the bottom area to stay visible while this page shows.
        return true;
    }

	@Override
	public void onPageFinishInflate() {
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
	public boolean onMenuItemSelected(MenuItem item) {
		// Returning false leaves menu selections unconsumed.
		return false;
	}

	@Override
	public void onActivity() {
	}

}
