/*
 * Shows the dialog built by WeituoLogin.buildLoadingDialog for entering ylxx text. It sets the
 * need-refresh flag first, then hands the ylxx_et field, the dialog and itself to
 * ReserveMessageClickListener on the OK button, and attaches LoginDismissListener for when the
 * dialog closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 显示预留信息对话框
 */
public class ShowYlxxDialogTask implements Runnable {
	final WeituoLogin login;
	
	public ShowYlxxDialogTask(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		
		WeituoLogin.setNeedRefresh(login , true);//设置对话框关闭后的刷新标志
		Dialog dialog = WeituoLogin.buildLoadingDialog(login, login.getContext());
		TextView inputView = (TextView)dialog.findViewById(R.id.ylxx_et);
		//ok按钮添加点击时操作
		Button ok_button = (Button)dialog.findViewById(R.id.ok_btn);
		ok_button.setOnClickListener(
			new ReserveMessageClickListener(this, inputView, dialog));
		dialog.setOnDismissListener(new LoginDismissListener(this));
		dialog.show();
	}
}
