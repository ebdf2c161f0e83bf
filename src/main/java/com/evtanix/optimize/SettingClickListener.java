/*
 * On each click, hands the stored page view and its context to AppContext to show the font dialog.
 */
package com.evtanix.optimize;

import android.view.View;

/**
 * 浏览页标题栏的字号按钮：弹出字体设置对话框。
 */
public class SettingClickListener implements View.OnClickListener {
	final View page;

	public SettingClickListener(View page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AppContext.showFontSettingDialog(page, page.getContext());
	}
}
