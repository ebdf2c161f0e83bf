/*
 * Base LinearLayout for trading pages. It adds only the static curFrameid, shared by every page,
 * and a per-instance lastPosition to the three standard view constructors.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 交易页面(买卖、转账、查询等)的公共父类。记下当前交易页的帧号，容器回到前台时写入。
 */
public class WeiTuoActionbarFrame extends LinearLayout {

	/** 当前所在交易页的帧号(如买入、卖出页)。 */
	public static int curFrameid;

	/** 上次所在的买卖位置：1 买入，2 卖出。 */
	protected int lastPosition;

	public WeiTuoActionbarFrame(Context context) {
		super(context);
	}

	public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
