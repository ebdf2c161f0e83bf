package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.DzhtFirstPage;

/**
 * 风险测评提示的取消：关闭提示框。
 */
public class DzhtNegativeClickListener implements DialogInterface.OnClickListener {
	final DzhtFirstPage page;

	public DzhtNegativeClickListener(DzhtFirstPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
