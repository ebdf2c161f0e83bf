package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Tells the user the account check of an opening submit failed; the alert has no buttons, so it
 * closes by back or touch.
 */
public class ShowQueryFailedTask implements Runnable {
	final KFSJJkh page;

	public ShowQueryFailedTask(KFSJJkh page) {
		this.page = page;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.page.getContext());
		builder.setTitle("提示");
		builder.setMessage("账户检查失败，请重新请求");
		builder.create().show();
	}
}
