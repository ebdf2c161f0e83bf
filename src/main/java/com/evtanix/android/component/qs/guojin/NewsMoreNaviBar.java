/*
 * A centred title bar: the constructor adds one wrap-content TextView centred in the layout, and
 * setNewsTitle only changes that view's text.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 国金"更多"各页顶部的标题栏：居中显示页面标题(setNewsTitle)。
 */
public class NewsMoreNaviBar extends LinearLayout {

	private TextView titleView;

	public NewsMoreNaviBar(Context context) {
		// Delegates with null attributes, so both constructors build the title view.
		this(context, null);
	}

	public NewsMoreNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setNewsTitle(String title) {
		titleView.setText(title);
	}
}
