/*
 * View click handler that dismisses the dialog given at construction, so each instance serves one
 * dialog; the clicked view is ignored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.F10List;

/**
 * F10列表价格明细框(旧系统样式)的关闭按钮：关闭对话框。
 */
public class PriceCloseListener implements View.OnClickListener {

	final F10List list;
	final Dialog dialog;

	public PriceCloseListener(F10List list, Dialog dialog) {
		this.list = list;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
