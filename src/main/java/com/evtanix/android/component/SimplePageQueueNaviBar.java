/*
 * Shows a row of equal-width title labels that drive a ViewScroller. setTitles rebuilds the
 * labels, tags each with its index and highlights the given one. A click asks the scroller with id
 * queue_scroller to show the tapped index. The highlight itself moves only when
 * pageQueueFocusPageChange reports the new focus. onForeground applies the theme background.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.ViewScroller;
import com.evtanix.optimize.PageFocusListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 简单页面队列的标题栏：一排页面标题，点击切换到该页，当前页高亮。
 */
public class SimplePageQueueNaviBar extends LinearLayout implements PageLifecycleListener, PageFocusListener,
		View.OnClickListener {

	/**
	 * -1 means nothing is selected, so a first click on any index counts as a change.
	 */
	private int current = -1;

	public SimplePageQueueNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Replaces all existing labels, so calling this twice does not duplicate titles.
	 */
	public void setTitles(String[] titles, int currentIndex) {
		removeAllViews();
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				TextView title = new TextView(getContext());
				title.setText(titles[i]);
				title.setGravity(Gravity.CENTER);
				title.setTag(Integer.valueOf(i));
				title.setOnClickListener(this);
				addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
			}
		}
		// Also runs for null titles, which only records the index because there are no children.
		select(currentIndex);
	}

	/**
	 * Theme colors are re-read on every call. An index out of range leaves every label in the
	 * normal color.
	 */
	private void select(int index) {
		current = index;
		int normal = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		int selected = ThemeManager.getColorValue(getContext(), R.color.tabbar_text_color);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == index);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == index ? selected : normal);
			}
		}
	}

	/** 切换页面队列中的页（同一页面队列里的 R.id.queue_scroller） */
	@Override
	public void onClick(View v) {
		int index = ((Integer) v.getTag()).intValue();
		// A click on the current page does nothing. The scroller is searched for in the parent's
		// subtree.
		if (index != current && getParent() instanceof View) {
			View scroller = ((View) getParent()).findViewById(R.id.queue_scroller);
			// If the view is missing or is another type, the click is ignored.
			if (scroller instanceof ViewScroller) {
				((ViewScroller) scroller).setCurrentView(index);
			}
		}
	}

	@Override
	public void pageQueueFocusPageChange(int queueId, int pageId, int index) {
		// The highlight follows the index the scroller reports, not the click itself.
		select(index);
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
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
