/*
 * Holds one layout id per page of a page queue and a same-length array of views. On each focus
 * change it posts message 1 carrying navi_index to a NaviBarHandler3, and the static getters
 * expose both arrays. setResIds must run first: until then showNavi ignores every index.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.NaviBarHandler3;
import com.evtanix.optimize.PageFocusListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;

/**
 * 多页队列的导航栏：每页有自己的导航视图（布局），随当前页切换，首次显示时才加载。
 */
public class MultiPageQueueNaviBar extends LinearLayout implements PageLifecycleListener, PageFocusListener {

	private int[] pageLayouts;
	private View[] pageViews;
	private NaviBarHandler3 handler;

	public MultiPageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new NaviBarHandler3(this);
	}

	public static View[] getPageViews(MultiPageQueueNaviBar bar) {
		return bar.pageViews;
	}

	public static int[] getPageLayouts(MultiPageQueueNaviBar bar) {
		return bar.pageLayouts;
	}

	/** 各页导航视图的布局id，并显示 current 页的 */
	public void setResIds(int[] layouts, int current) {
		this.pageLayouts = layouts;
		// Null layouts give an empty views array, and every slot starts null.
		this.pageViews = new View[layouts != null ? layouts.length : 0];
		showNavi(current);
	}

	private void showNavi(int index) {
		// Indexes outside the layouts are dropped: with 3 layouts, -1 and 3 do nothing.
		if (pageLayouts == null || index < 0 || index >= pageLayouts.length) {
			return;
		}
		// The switch goes through the handler as message 1, so requests run in posting order on
		// the handler's thread.
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putInt("navi_index", index);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void pageQueueFocusPageChange(int queueId, int pageId, int index) {
		showNavi(index);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Pending switches are dropped so that none runs after removal.
		handler.removeMessages(1);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
