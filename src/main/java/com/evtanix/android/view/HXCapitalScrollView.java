/*
 * ScrollView that only forwards the three standard constructors, so it behaves as a plain
 * ScrollView and can be inflated from layout XML.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 我的资产页的主滚动容器：资金、仓位和持仓列表在其中纵向滚动，
 * 页面用它的触摸事件在滚动时隐藏底部按钮栏。
 */
public class HXCapitalScrollView extends ScrollView {

	public HXCapitalScrollView(Context context) {
		super(context);
	}

	public HXCapitalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HXCapitalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
