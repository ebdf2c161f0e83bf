/*
 * Shows an alert with the page's current notify title and content. Type 3062 gets OK and cancel
 * buttons: OK dispatches an event through StatDismissListener and cancel just closes. Any other
 * type gets a single OK button handled by ShowAlertOkListener. Title and content are read when
 * run() executes, not when the task is built.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowAlertDialogTask implements Runnable{
	
	final KFSJJkh page;
	final int dialogType;

	public ShowAlertDialogTask(KFSJJkh page, int typeNumber) {
		this.page = page;
		this.dialogType = typeNumber;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
		builder.setTitle(KFSJJkh.getNotifyTitle(page));//set the title of the dialog;
		builder.setMessage(KFSJJkh.getNotifyContent(page));
		if (dialogType == 3062){
			// 设置正面按钮
			builder.setPositiveButton(
					page.getContext().getResources().getString(R.string.button_ok)
					, new StatDismissListener(this)).
					// 设置反面按钮
					setNegativeButton(
							page.getContext().getResources().getString(R.string.button_cancel)
							, new DismissDialogListener5(this));
		} else {
			builder.setPositiveButton(
					page.getContext().getResources().getString(R.string.button_ok)
					, new ShowAlertOkListener(this));
		}
		// 创建一个普通对话框
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
