/*
 * Handles the ok button of the buy confirmation dialog. When the dialog has a title, it sends
 * request 2979/2003 with the page's session and no body. It then clears the code and price fields
 * and closes the dialog; the fields are cleared even when no request goes out.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易页面确定对话框监听
 * 
 *
 */
class RePurChaseBuyOkClick implements View.OnClickListener {

	/**
	 * 逆回购交易页面确定对话框对象
	 */
	final RePurChaseBuyConfirmDialog outer;

	/**
	 * 对话框
	 */
	final Dialog dialog;

	/**
	 * 构造方法
	 * @param outer
	 * @param dialog
	 */
	RePurChaseBuyOkClick(RePurChaseBuyConfirmDialog outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (outer.title != null) {
			AppContext.sendRequest(2979
					, 2003
					, RePurChaseBuyPage.requestSessionId(outer.page)
					, null);
		}
		RePurChaseBuyPage.getProductCodeEdit(outer.page).setText("");
		RePurChaseBuyPage.getBuyPriceEdit(outer.page).setText("");
		dialog.dismiss();
	}
}
