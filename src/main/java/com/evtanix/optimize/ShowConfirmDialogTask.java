/*
 * Shows a one-button confirm dialog and ties its closing to a follow-up request. run sets the
 * login's need-refresh flag, builds the prompt through DialogFactory, and makes OK dismiss it via
 * ConfirmDialogClickListener. It also attaches ConfirmDialogDismissListener, which clears the flag
 * and dispatches the follow-up request however the dialog is closed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 显示确认对话框
 *
 */
public class ShowConfirmDialogTask implements Runnable {
	final WeituoLogin login;
	final CharSequence title;
	final CharSequence message;
	
	public ShowConfirmDialogTask(
			WeituoLogin login, CharSequence title, CharSequence message) {
		this.login = login;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {	
		WeituoLogin.setNeedRefresh(login, true);
		Resources res = login.getResources();
		String ok = res.getString(R.string.button_ok);
		// A null title or message is shown as an empty string.
		String title = this.title == null? "" : this.title.toString();
		String msg = message == null? "" : message.toString();
		Context ctx = login.getContext();
		Dialog dialog = DialogFactory.createPromptDialog(ctx, title, msg, ok);
		Button ok_button = (Button)dialog.findViewById(R.id.ok_btn);
		ok_button.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
		//设置对话框关闭后的处理
		dialog.setOnDismissListener(new ConfirmDialogDismissListener(this));
		dialog.show();
	}
}
