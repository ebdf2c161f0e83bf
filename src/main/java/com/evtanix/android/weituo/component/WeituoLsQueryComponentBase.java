/*
 * Adds nothing to WeituoLsComponentBase: both constructors forward to it, so dates, querying and
 * table display are inherited unchanged.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 历史查询页的基类(查询类页面用的名字)：日期、请求和显示都由 WeituoLsComponentBase 做。
 */
public class WeituoLsQueryComponentBase extends WeituoLsComponentBase {

	public WeituoLsQueryComponentBase(Context context) {
		super(context);
	}

	public WeituoLsQueryComponentBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
