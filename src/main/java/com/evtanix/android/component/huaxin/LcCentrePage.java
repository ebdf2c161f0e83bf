/*
 * A page container that paints the theme's global background after inflation and asks its host to
 * show the main title, hide the left title element and show the bottom bar; its lifecycle and menu
 * callbacks do nothing.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LcCentrePage extends RelativeLayout implements ComponentContainer {

	public LcCentrePage(Context context) {
		super(context);
	}

	public LcCentrePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		// A new config is built on each call, so callers never share one instance.
		PageLayoutConfig config = new PageLayoutConfig();
		config.setMainVisible(true);

		config.setLeftVisible(false);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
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
		return false;
	}
}
