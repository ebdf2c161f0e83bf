/*
 * OK button of the modify-result dialog. It only dismisses the dialog it was given, which must not
 * be null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.zheshang.ModifyPersonalInfo;

/**
 * 修改结果提示框的确定按钮：关闭提示框。
 */
public class ModifyDialogOkListener implements View.OnClickListener {
	final ModifyPersonalInfo page;
	final Dialog dialog;

	public ModifyDialogOkListener(ModifyPersonalInfo page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
