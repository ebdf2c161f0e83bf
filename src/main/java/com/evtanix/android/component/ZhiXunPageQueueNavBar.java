/*
 * A linear layout bar that holds a ZiXunToolBar and, optionally, a ViewScroller, and keeps the two
 * in step. Page focus changes are passed to the tool bar, and a selection in the tool bar moves
 * the scroller to the same index. In onFinishInflate it registers itself with the tool bar as the
 * index listener, so the tool bar must already be its inflated child. Each time the page comes to
 * the foreground, theme colors are reapplied to the bar, the tool bar, a separator and the
 * scroller.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.optimize.OnSelectedIndexChangeListener;
import com.evtanix.optimize.PageFocusListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

//资讯frame中的工具箱
public class ZhiXunPageQueueNavBar extends LinearLayout implements PageLifecycleListener, PageFocusListener,
		OnSelectedIndexChangeListener{
	protected ZiXunToolBar toolBar;
	protected ViewScroller viewScroller;
	
	public ZhiXunPageQueueNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ZhiXunPageQueueNavBar(Context context){
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		toolBar = (ZiXunToolBar) findViewById(R.id.tool_bar);
		toolBar.addStateChangeListener(this);
	}

	@Override
	public void pageQueueFocusPageChange(int queueIndex, int pageCount, int focusIndex) {
		toolBar.pageQueueFocusPageChange(queueIndex, pageCount, focusIndex);
		// The bar is made visible on every focus change, whatever its previous visibility.
		setVisibility(View.VISIBLE);
	}
	private void applyTheme(){
		this.setBackgroundColor(ThemeManager.getColorValue(getContext(),
				R.color.global_bg));
		toolBar.changeTheme();
        // The separator and the scroller may both be absent, so each is checked for null before it
        // is colored.
        TextView tv = (TextView) findViewById(R.id.separator2);
        if (tv != null){
        	tv.setBackgroundColor(ThemeManager.getColorValue(getContext(),
    				R.color.list_divide_color));
        }
        if(viewScroller != null){
        	viewScroller.setBackgroundColor(ThemeManager.getColorValue(getContext(),
    				R.color.global_bg));
        }
	}
	
	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		applyTheme();
	}

	@Override
	public void onRemove() {
		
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
	/**
	 * 设置工具条tool_bar
	 * @param titleStrings
	 */
	public void initToolBarModel(String[] titleStrings) {
		toolBar.initToolBarModel(titleStrings);
	}
	@Override
	public void onSelectedIndexChange(int selectedIndex) {
		// If no scroller was given through setViewScroller, a selection changes only the tool bar.
		if(viewScroller != null){
			viewScroller.setCurrentView(selectedIndex);
		}
	}
	
	public void setViewScroller(ViewScroller viewScroller) {
		this.viewScroller = viewScroller;
	}
	
}
