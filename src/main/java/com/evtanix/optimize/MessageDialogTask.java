/*
 * Shows a prompt dialog with a title, a message and one OK button. The dialog comes from
 * DialogFactory.createPromptDialog, its ok_btn is then looked up, and clicking it only dismisses
 * the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 弹出普通的消息对话框
 */
public class MessageDialogTask implements Runnable {
	final WeituoLogin login;
	final CharSequence title;
	final CharSequence message;
	
	public MessageDialogTask(WeituoLogin login, CharSequence title, CharSequence message) {
		this.login = login;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {	
		Resources res = login.getResources();
		String ok = res.getString(R.string.button_ok);
		// A null title or message becomes an empty string, so the factory always receives non-null
		// text; a null title, for example, gives a blank title line.
		String title = this.title == null? "" : this.title.toString();
		String msg = message == null? "" : message.toString();
		Context ctx = login.getContext();
		Dialog dialog = DialogFactory.createPromptDialog(ctx, title, msg, ok);
		Button ok_button = (Button)dialog.findViewById(R.id.ok_btn);
		ok_button.setOnClickListener(new DismissOnClickListener(this, dialog));
		dialog.show();
	}
}
