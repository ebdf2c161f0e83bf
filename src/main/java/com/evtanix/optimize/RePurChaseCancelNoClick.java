/*
 * Reports a declined answer to the cancel page by passing false with the dialog's requestId, then
 * closes the dialog. The page is told before the dismiss happens.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 逆回购撤单页面取消对话框
 * 
 *
 */
class RePurChaseCancelNoClick implements View.OnClickListener {

	/**
	 * 逆回购撤单页面对话框
	 */
	final RePurChaseCancelDialog outer;

	/**
	 * 对话框对象
	 */
	final Dialog dialog;

	/**
	 * 构造方法
	 * 
	 * @param outer
	 * @param dialog
	 */
	RePurChaseCancelNoClick(RePurChaseCancelDialog outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		outer.page.notifyDialogClick(false, outer.requestId);
		dialog.dismiss();
	}
}
