package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.zheshang.NewStockFirstPage;

/**
 * 新股首页提示框的确定按钮：关闭提示框。
 */
public class FirstPageDialogOkListener implements View.OnClickListener {
	final NewStockFirstPage page;
	final Dialog dialog;

	public FirstPageDialogOkListener(NewStockFirstPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
