package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 对话框的显示与关闭。
 */
public class DialogHelper {

	private DialogHelper() {
	}

	/** 显示只有"确定"按钮的提示框 */
	public static Dialog showAlert(Context context, String title, String message) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		return dialog;
	}

	/** 关闭正在显示的对话框；null 或未显示时不处理 */
	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
