/*
 * Reports an accepted answer to the cancel page by passing true with the dialog's requestId, then
 * closes the dialog. The page is told before the dismiss happens.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 逆回购撤单页面确定对话框
 * 
 *
 */
class RePurChaseCancelYesClick implements View.OnClickListener {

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
	RePurChaseCancelYesClick(RePurChaseCancelDialog outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		outer.page.notifyDialogClick(true, outer.requestId);
		dialog.dismiss();
	}
}
