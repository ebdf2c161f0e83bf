/*
 * A subclass of the ordinary personal capital panel that only overrides getFrameId, returning
 * 3183; both constructors just forward to the parent.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * 港股通持仓页的个人资金面板：同普通持仓页的面板，资金查询走港股通持仓页 3183。
 */
public class WeiTuoChichangPersonalCapitalHK extends WeiTuoChichangPersonalCapital {

	public WeiTuoChichangPersonalCapitalHK(Context context) {
		super(context);
	}

	public WeiTuoChichangPersonalCapitalHK(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getFrameId() {
		return 3183;
	}
}
