/*
 * Bound to a dialog button; its click only dismisses the dialog it was given and starts nothing,
 * unlike InstallConfirmListener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.QitaPage;

/**
 * 其他市场页“安装基金应用”对话框的取消按钮：只关闭对话框。
 */
public class InstallCancelListener implements DialogInterface.OnClickListener {

	final QitaPage page;

	public InstallCancelListener(QitaPage page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
