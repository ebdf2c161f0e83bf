package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 委托登录页下方跳转合作券商APP的提示区，随登录页的生命周期显示、移除。
 */
public class JumpAppView extends LinearLayout {

	public JumpAppView(Context context) {
		super(context);
	}

	public JumpAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 页面布局完成：没有跳转项时不占位置
	 */
	public void onPageFinishInflate() {
		if (getChildCount() == 0) {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 页面回到前台：有跳转项时显示
	 */
	public void onForeground() {
		setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	public void onRemove() {
		removeAllViews();
	}
}
