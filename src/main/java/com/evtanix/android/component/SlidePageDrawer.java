/*
 * Shows or hides a content view each time the handle is tapped. After inflation the content is
 * GONE. onBackground and onRemove both collapse it. onForeground marks the drawer as active and
 * reapplies the theme background to the content.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 滑动子标签栏：点击句柄（R.id.sliding_handle）展开或收起内容区（R.id.sliding_drawer_content）。
 */
public class SlidePageDrawer extends LinearLayout implements View.OnClickListener {

	private View handle;
	private View content;
	private boolean opened = false;
	/**
	 * Set only by onForeground and cleared by onBackground and onRemove.
	 */
	private boolean foreground = false;

	public SlidePageDrawer(Context context) {
		super(context);
	}

	public SlidePageDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.sliding_handle);
		content = findViewById(R.id.sliding_drawer_content);
		// Without a handle the drawer cannot be opened by tapping.
		if (handle != null) {
			handle.setOnClickListener(this);
		}
		setOpened(false);
	}

	@Override
	public void onClick(View v) {
		setOpened(!opened);
	}

	private void setOpened(boolean open) {
		opened = open;
		// opened changes even when there is no content view, so the query can report open while
		// nothing is shown.
		if (content != null) {
			content.setVisibility(open ? View.VISIBLE : View.GONE);
		}
	}

	/** 展开并且在前台 */
	public boolean checkSlideDrawerOpenedAndForground() {
		// Also requires this view to be VISIBLE, so a hidden drawer never reports open.
		return opened && foreground && getVisibility() == View.VISIBLE;
	}

	/** 按当前主题刷新内容区背景 */
	public void checkTitle() {
		if (content != null) {
			content.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		}
	}

	public void onForeground() {
		foreground = true;
		checkTitle();
	}

	/** 转到后台时收起 */
	public void onBackground() {
		foreground = false;
		setOpened(false);
	}

	public void onRemove() {
		foreground = false;
		setOpened(false);
		if (handle != null) {
			// Clearing the listener stops taps after removal from reopening the drawer.
			handle.setOnClickListener(null);
		}
	}
}
