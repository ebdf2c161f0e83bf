/*
 * Closes the buy confirmation dialog when its cancel button is tapped, sending no request and
 * leaving the page's fields as they are; the outer reference is stored but not read here.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 逆回购交易页面取消对话框监听
 * 
 *
 */
class RePurChaseBuyCancelClick implements View.OnClickListener {

	/**
	 * 逆回购交易页面确定对话框对象
	 */
	final RePurChaseBuyConfirmDialog outer;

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
	RePurChaseBuyCancelClick(RePurChaseBuyConfirmDialog outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
