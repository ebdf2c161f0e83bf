/*
 * Each click dispatches RequestMessage(0, 3401) through AppContext, whatever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.zheshang.FirstPageForZs;

/**
 * 首页标题栏左侧的图标：打开账户页 3401(未登录时各功能也转到这里)。
 */
public class TitleIconClickListener implements View.OnClickListener {
	final FirstPageForZs page;

	public TitleIconClickListener(FirstPageForZs page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AppContext.dispatchEvent(new RequestMessage(0, 3401));
	}
}
