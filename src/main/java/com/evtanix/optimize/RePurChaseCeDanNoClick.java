/*
 * Sends a declined answer, false with the dialog's requestId, to the CeDan page and then closes
 * the dialog; the page hears before the dismiss.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 逆回购撤单页面取消对话框
 * 
 *
 */
class RePurChaseCeDanNoClick implements View.OnClickListener {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCeDanDialog outer;

	/**
	 * 对话框
	 */
	final Dialog dialog;

	/**
	 * 构造方法
	 * 
	 * @param outer
	 * @param dialog
	 */
	RePurChaseCeDanNoClick(RePurChaseCeDanDialog outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		outer.page.notifyDialogClick(false, outer.requestId);
		dialog.dismiss();
	}
}
