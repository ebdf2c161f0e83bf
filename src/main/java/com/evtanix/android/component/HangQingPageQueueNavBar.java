/*
 * Adds show/hide to the information page-queue title bar. It follows the visible flag that comes
 * in through VisibleChangeListener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.VisibleChangeListener;

/**
 * 行情页面队列的标题栏：在资讯标题栏的基础上，随页面滚动显示或隐藏。
 */
public class HangQingPageQueueNavBar extends ZhiXunPageQueueNavBar implements VisibleChangeListener {

	public HangQingPageQueueNavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onVisibleChange(boolean visible) {
		// GONE, not INVISIBLE, so a hidden bar also frees its layout space.
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
