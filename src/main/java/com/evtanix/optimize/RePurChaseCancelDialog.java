/*
 * Builds and shows the cancel-order confirmation dialog, filling it with the title, body text and
 * tip from the constructor. Both buttons report to the page through notifyDialogClick with
 * requestId, true for ok and false for cancel, and then close the dialog. Passing requestId back
 * lets the page match the answer to the action it asked about.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCancelPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购撤单页面对话框
 * 
 *
 */
public class RePurChaseCancelDialog implements Runnable {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCancelPage page;

	/**
	 * 标题
	 */
	final String title;

	/**
	 * 内容
	 */
	final String text;

	/**
	 * 提示信息
	 */
	final String tip;

	/**
	 * 请求ID
	 */
	final int requestId;

	/**
	 * 构造方法
	 * 
	 * @param page
	 * @param title
	 * @param text
	 * @param tip
	 * @param requestId
	 */
	public RePurChaseCancelDialog(RePurChaseCancelPage page, String title, String text,
			String tip, int requestId) {
		this.page = page;
		this.title = title;
		this.text = text;
		this.tip = tip;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		Dialog dialog = new Dialog(page.getContext(),
				R.style.WeituoConfirmDialog);
		// Shares the layout of the buy confirmation dialog; this dialog also fills the tip text
		// view in that layout.
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type))
				.setText(title);
		((TextView) dialog.findViewById(R.id.weituo_confirm_text))
				.setText(text);
		((TextView) dialog.findViewById(R.id.weituo_tip_text)).setText(tip);
		((Button) dialog.findViewById(R.id.dialog_button_cancle))
				.setOnClickListener(new RePurChaseCancelNoClick(this, dialog));
		((Button) dialog.findViewById(R.id.dialog_button_ok))
				.setOnClickListener(new RePurChaseCancelYesClick(this, dialog));
		// The dialog holds no reference outside its listeners, so each run shows a fresh one.
		dialog.show();
	}
}
