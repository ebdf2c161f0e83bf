/*
 * Builds and shows the buy confirmation dialog; as a Runnable it can be posted to run later. The
 * title and text fill the dialog's labels. Its cancel and ok buttons get listeners that hold this
 * object and the dialog. Through this object the ok listener reads the page and the title.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购交易页面确定对话框
 * 
 *
 */
public class RePurChaseBuyConfirmDialog implements Runnable {

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 提示信息标题
	 */
	final String title;

	/**
	 * 提示信息内容
	 */
	final String text;

	/**
	 * 构造方法
	 * 
	 * @param page
	 * @param title
	 * @param text
	 */
	public RePurChaseBuyConfirmDialog(RePurChaseBuyPage page, String title, String text) {
		this.page = page;
		this.title = title;
		this.text = text;
	}

	@Override
	public void run() {
		Dialog dialog = new Dialog(page.getContext(),
				R.style.WeituoConfirmDialog);
		dialog.setContentView(R.layout.component_repurchase_confirm);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type))
				.setText(title);
		final TextView contentText = (TextView) dialog
				.findViewById(R.id.weituo_confirm_text);
		// Adds 3.4 pixels of extra spacing and doubles the line height, through the multiplier of
		// 2.
		contentText.setLineSpacing(3.4f, 2f);
		contentText.setText(text);
		((Button) dialog.findViewById(R.id.dialog_button_cancle))
				.setOnClickListener(new RePurChaseBuyCancelClick(this, dialog));
		((Button) dialog.findViewById(R.id.dialog_button_ok))
				.setOnClickListener(new RePurChaseBuyOkClick(this, dialog));
		dialog.show();
	}
}
