/*
 * Search bar that installs a SearchClickListener on itself and sets its background from
 * ThemeManager once inflation finishes. changeBackground is public so the themed drawable can be
 * applied again after the theme changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.optimize.SearchClickListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 首页顶栏里的搜索框：点击打开股票搜索页(2299)，背景随主题切换。
 */
public class ViewSearch extends RelativeLayout {

	public ViewSearch(Context context) {
		super(context);
	}

	public ViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(new SearchClickListener(this));
		changeBackground();
	}

	/** 按当前主题(白天/夜间)设置搜索框背景 */
	public void changeBackground() {
		setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.bar_search));
	}
}
