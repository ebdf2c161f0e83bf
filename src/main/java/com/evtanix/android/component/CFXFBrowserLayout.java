/*
 * Embeds a Browser child view in a page and ties it to the activity's back-key handling. When the
 * page or its container comes to the foreground, the browser is set as the ParentActivity's
 * back-action listener, and when the page goes to the background that listener is removed. After
 * inflation the layout finds the browser and loads a URL taken from string resources. A runtime
 * parameter of type 19 loads a different URL, and onRemove destroys the browser.
 */
package com.evtanix.android.component;

import com.evtanix.plat.android.ParentActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.SettingClickListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

public class CFXFBrowserLayout extends LinearLayout implements PageLifecycleListener, ComponentContainer
{
	private Browser browser;
	
	@Override
	public void onComponentContainerForeground()
	{		
		// Both the holder and its activity can be null, so both are checked; the cast requires the
		// activity to be a ParentActivity.
		if(AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null)
		{
			((ParentActivity) AppContext.getActivityHolder().getActivity()).setOnBackActionOnTopListener(browser);
		}
	}

	@Override
	public void onComponentContainerBackground()
	{

		
	}

	@Override
	public void onComponentContainerRemove()
	{

	}

	public CFXFBrowserLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CFXFBrowserLayout(Context context)
	{
		super(context);
	}

	public int OnNotifyProcess(String message)
	{
		return 0;
	}

	@Override
	public void lock()
	{

	}

	@Override
	public void onBackground()
	{
		if(AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null)
		{
			((ParentActivity) AppContext.getActivityHolder().getActivity()).removeOnBackActionOnTopListener();
		}

	}

	@Override
	public void onForeground()
	{		
		if(AppContext.getActivityHolder() != null && AppContext.getActivityHolder().getActivity() != null)
		{
			((ParentActivity) AppContext.getActivityHolder().getActivity()).setOnBackActionOnTopListener(browser);
		}

	}

	@Override
	public void onPageFinishInflate()
	{
		// This page hook runs LinearLayout's finish-inflate step itself before it looks up the
		// child view.
		super.onFinishInflate();
		// The inflated layout must contain a Browser with id browserlist; otherwise findViewById
		// returns null and the next line throws.
		browser = (Browser) findViewById(R.id.browserlist);
		browser.loadCustomerUrl(getResources().getString(R.string.cfxf_url));

	}

	@Override
	public void onRemove()
	{
		// The browser is destroyed and the field cleared, so this layout no longer holds the view.
		browser.destroy();
		browser = null;
	}

	@Override
	public void onActivity()
	{

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		if(param == null)
		{
			return;
		}

		int type = param.getType();
		// Only type 19 is handled, and its value is cast to String as the URL; every other type is
		// ignored.
		if(type == 19)
		{
			String url = (String) param.getValue();
			browser.loadUrl(url);
		}
	}

	@Override
	public void unlock()
	{

	}

	@Override
	public PageLayoutConfig getTitleStruct()
	{
		PageLayoutConfig config = new PageLayoutConfig();
		// The title config has a single image button in its bottom slot, and its clicks go to a
		// SettingClickListener bound to this layout.
		View textSize_setting = ViewFactory.createImageButton(getContext(), R.drawable.textsize_setting_img);
		textSize_setting.setOnClickListener(new SettingClickListener(this));
		config.setBottomView(textSize_setting);
		return config;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

}
