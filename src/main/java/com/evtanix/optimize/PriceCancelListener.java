/*
 * Button handler for the F10 list's price dialog: any click, whatever its button index, dismisses
 * the dialog it came from.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.F10List;

/**
 * F10列表价格明细框的“取消”按钮：关闭对话框。
 */
public class PriceCancelListener implements DialogInterface.OnClickListener {

	final F10List list;

	public PriceCancelListener(F10List list) {
		this.list = list;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
