/*
 * Click listener for the modify button. It hands the submission of the edited personal details to
 * the page's doClickEvent.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.zheshang.ModifyPersonalInfo;

/**
 * 修改按钮：提交改过的资料。
 */
public class ModifyClickListener implements View.OnClickListener {
	final ModifyPersonalInfo page;

	public ModifyClickListener(ModifyPersonalInfo page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.doClickEvent();
	}
}
