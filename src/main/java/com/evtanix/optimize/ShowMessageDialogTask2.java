/*
 * Shows an alert with the given title and message and a single OK button, built on the host
 * component's context. Dismissing the dialog runs DialogDismissListener9, which reads the host
 * field back from this task. The three fields are set once in the constructor and only read
 * afterwards.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowMessageDialogTask2 implements Runnable{

	/**
	 * 创建任务的主机
	 */
	final WeituoHistoryWeituoQueryCommon host;
	
	/**
	 * 对话框标题
	 */
	final String title;
	
	/**
	 * 对话框信息内容
	 */
	final String message;
	
	/**
	 * @param host 创建任务的主机
	 * @param title 对话框标题
	 * @param message 对话框信息内容
	 */
	public ShowMessageDialogTask2(WeituoHistoryWeituoQueryCommon host, String title,
			String message) {
		
		this.host = host;
		this.title = title;
		this.message = message;
	}
	
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		
		final AlertDialog.Builder builder =
			new AlertDialog.Builder(host.getContext());
		builder.setTitle(title)
			.setMessage(message)
			.setPositiveButton(
					R.string.button_ok,
					null);
		final Dialog dialog = builder.create();
		// The listener keeps this task so it can still reach host after the dialog is gone.
		dialog.setOnDismissListener(new DialogDismissListener9(this));
		dialog.show();
	}

}
