/*
 * Hosts a Browser view on a page. parseRuntimeParam stores the url and clears the loaded flag, and
 * the next onForeground loads that url once. While the page is in the foreground, the title bar's
 * back action goes to the browser, and onBackground removes that route. onRemove destroys the
 * browser and drops the reference. getTitleStruct picks the right-hand title view from a config
 * value.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleBrowserBackClickListener;
import com.evtanix.optimize.SimpleBrowserTitleBarClickListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 简单浏览器页：载入运行参数给出的网址；标题栏右侧是字号设置按钮，配置打开双按钮时另有刷新按钮。
 */
public class SimpleBrowserList extends LinearLayout implements PageLifecycleListener, ComponentContainer {

	private Browser browser;

	/** 运行参数给出的网址，到前台时载入一次 */
	private String url;

	/**
	 * Cleared for each new url, so a url loads once per parameter rather than on every return to
	 * the foreground.
	 */
	private boolean loaded = false;

	public SimpleBrowserList(Context context) {
		super(context);
	}

	public SimpleBrowserList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 重新载入当前网页(标题栏刷新按钮) */
	public static void reload(SimpleBrowserList list) {
		// The null check makes the call a no-op after onRemove has released the browser.
		if (list.browser != null) {
			list.browser.reload();
		}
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
		// Either the holder or its title bar may be absent, and this guard keeps the call from
		// throwing.
		if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar()) {
			AppContext.getActivityHolder().getTitleBar().removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		// Example: a url arrives and the first onForeground loads it. Later foregrounds skip the
		// load until parseRuntimeParam supplies a new url. A null or empty url is never loaded.
		if (!loaded && url != null && url.length() > 0) {
			browser.loadCustomerUrl(url);
			loaded = true;
		}
		// 在前台时返回键先在网页历史里后退
		if (null != AppContext.getActivityHolder() && null != AppContext.getActivityHolder().getTitleBar()) {
			AppContext.getActivityHolder().getTitleBar().setOnBackActionOnTopListener(browser);
		}
	}

	@Override
	public void onRemove() {
		// Destroying once and nulling the field makes both reload and a repeated onRemove do
		// nothing.
		if (browser != null) {
			browser.destroy();
			browser = null;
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
		// Any other parameter type leaves both the url and the loaded flag unchanged.
		if (param != null && param.getValue() instanceof String) {
			url = (String) param.getValue();
			loaded = false;
		}
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		View rightView;
		// When double_authentication is absent it reads as 10000, which gives the single text-size
		// button. Any other value gives the refresh and text-size pair.
		if (AppContext.getConfigStore().getInt("double_authentication", 10000) == 10000) {
			rightView = ViewFactory.createImageButton(getContext(), R.drawable.textsize_setting_img);
			rightView.setOnClickListener(new SimpleBrowserBackClickListener(this));
		} else {
			rightView = ViewFactory.createDoubleImageButtons(getContext(), R.drawable.refresh_button_img,
					R.drawable.textsize_setting_img, new SimpleBrowserTitleBarClickListener(this));
		}
		// The chosen right-hand view is handed over as the config's bottom view.
		config.setBottomView(rightView);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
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
}
