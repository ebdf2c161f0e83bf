package com.evtanix.android.component;

import com.evtanix.plat.android.ParentActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Wraps the Browser child. On the first onForeground it loads souniu_url, then each onForeground
 * registers the browser as the parent activity's back-on-top listener. onBackground removes that
 * listener and onRemove destroys the browser.
 */
public class SouniuWebView extends LinearLayout implements PageLifecycleListener {
	private Browser browser;
	/**
	 * Protected so a subclass can set it back to true to reload the URL on the next foreground.
	 */
	protected boolean needLoadUrl = true;
	public SouniuWebView(Context context) {
		super(context);
	}

	public SouniuWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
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
				&& AppContext.getActivityHolder().getActivity() != null)
			((ParentActivity) AppContext.getActivityHolder().getActivity()).removeOnBackActionOnTopListener();
	}

	@Override
	public void onForeground() {
		
		if(needLoadUrl){
			// Cleared after loading, so later foregrounds keep the current page rather than
			// reloading.
			browser.loadCustomerUrl(getResources().getString(R.string.souniu_url));
			needLoadUrl = false;
		}
		//将搜牛button候的的backOnTop注册到mainActivity，使其backrelated的操作交给搜牛的browser处理
		if (AppContext.getActivityHolder() != null
				&& AppContext.getActivityHolder().getActivity() != null)
			((ParentActivity) AppContext.getActivityHolder().getActivity()).setOnBackActionOnTopListener(browser);
	}

	@Override
	public void onRemove() {
		// browser is nulled here, so nothing may use it after removal.
		browser.destroy();
		browser=null;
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

}
