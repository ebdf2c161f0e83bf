/*
 * Provides a LinearLayout page container whose ComponentContainer methods keep fixed defaults: the
 * bottom bar is visible, there is no title structure, menu items are left unhandled, and the
 * container lifecycle callbacks do nothing.
 */
package com.evtanix.android.component.zheshang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLayoutConfig;

public class MallFirstPageForZheshang extends LinearLayout implements ComponentContainer {

	public MallFirstPageForZheshang(Context context) {
		super(context);
	}
	
	public MallFirstPageForZheshang(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	@Override
	public boolean getBottomVisiable() {
		return true;
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		// Returns null rather than an empty PageLayoutConfig, so this page supplies no title
		// content or top view.
		return null;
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
