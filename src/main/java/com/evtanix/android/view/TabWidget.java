/*
 * A horizontal bar of equal-width tabs, each a TextView with an optional icon above the text.
 * Every tab gets a TabClickListener holding this widget, the tab's index and the shared
 * TabVisibilityHandler. Outside code reads the selection listener and current tab through the
 * static getters. requestTabFocus marks one tab selected and records it without calling the
 * listener.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.OnTabSelectListener;
import com.evtanix.optimize.TabClickListener;
import com.evtanix.optimize.TabVisibilityHandler;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 底部标签栏：每个标签是图标在上、文字在下的 TextView，点击时通知 OnTabSelectListener 并获得焦点。
 */
public class TabWidget extends LinearLayout {

	private OnTabSelectListener tabSelectListener;
	/**
	 * Stays -1 until requestTabFocus accepts an index.
	 */
	private int currentTab = -1;
	private TabVisibilityHandler visibilityHandler;

	public TabWidget(Context context) {
		super(context);
		init();
	}

	public TabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		visibilityHandler = new TabVisibilityHandler(this);
	}

	public static OnTabSelectListener getTabSelectListener(TabWidget widget) {
		return widget.tabSelectListener;
	}

	public static int getCurrentTab(TabWidget widget) {
		return widget.currentTab;
	}

	public void setHXTabClickListener(OnTabSelectListener listener) {
		this.tabSelectListener = listener;
	}

	/** 添加一个标签，位置为当前标签数 */
	public void addSubtab(String text, Drawable icon) {
		TextView tab = new TextView(getContext());
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(ThemeManager.getColorValue(getContext(), R.color.tabbar_text_color));
		if (icon != null) {
			// setCompoundDrawables uses the bounds already set, so they are given first; the
			// intrinsic size draws the icon unscaled.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			tab.setCompoundDrawables(null, icon, null, null);
		}
		tab.setFocusable(true);
		tab.setClickable(true);
		// The index is the child count before adding, so tabs are numbered 0, 1, 2 in the order
		// added; these indices are fixed at creation and never renumbered.
		tab.setOnClickListener(new TabClickListener(this, getChildCount(), visibilityHandler));
		// Width 0 with weight 1 splits the bar evenly, so four tabs each take a quarter.
		addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	/** 选中指定位置的标签（只改变选中状态，不通知 listener） */
	public void requestTabFocus(int index) {
		// Out-of-range indices are ignored, leaving currentTab and the selected tab unchanged.
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		currentTab = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}
}
