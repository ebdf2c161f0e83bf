package com.evtanix.optimize;

import android.app.AlertDialog;
import android.view.View;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Shows a server message in a plain dialog on the page's UI thread.
 */
public class ShowMessageTask implements Runnable {
	final View page;
	final String message;

	public ShowMessageTask(View page, String message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.notice).setMessage(message)
				.setPositiveButton(page.getResources().getString(R.string.button_ok), null).create().show();
	}
}
