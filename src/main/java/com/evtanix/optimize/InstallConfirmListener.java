/*
 * Dialog button listener: the dialog is dismissed first, and only then is startDownloadApk called
 * on the page, both on the thread that delivers the click.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.QitaPage;

/**
 * 其他市场页“安装基金应用”对话框的确定按钮：开始下载安装包。
 */
public class InstallConfirmListener implements DialogInterface.OnClickListener {

	final QitaPage page;

	public InstallConfirmListener(QitaPage page) {
		this.page = page;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		page.startDownloadApk();
	}
}
