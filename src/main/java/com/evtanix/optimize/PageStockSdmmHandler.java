/*
 * Handler that shows and hides a single progress dialog for a stock page, driven by message codes
 * 13 (show), 14 (dismiss) and 15 (cancel). All three need an activity holder.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.PageStockSDMM;

public class PageStockSdmmHandler extends Handler {
	/**
	 * Holds the last dialog shown and is never reset to null, so later checks use isShowing to
	 * tell whether it is still visible.
	 */
	private ProgressDialog progressDialog = null;
	final PageStockSDMM page;

	public PageStockSdmmHandler(PageStockSDMM page) {
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Without an activity holder, every message, including a dismiss request, is dropped.
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		if (null != uiManager) {
			Activity activity = uiManager.getActivity();
			switch (msg.what) {
			case 13:
				// A dialog is shown only when none is visible, so repeated 13 messages do not
				// stack dialogs. Title and body come from the bundle keys exactly as spelled. The
				// dialog is indeterminate and can be cancelled.
				if (progressDialog == null || !progressDialog.isShowing()) {
					Bundle bundle = msg.getData();
					String text = bundle.getString("progressDialigBody");
					String title = bundle.getString("progressDialigTitle");
					if (null != activity && !activity.isFinishing()) {
						progressDialog = ProgressDialog.show(activity, title, text, true, true);
					}
				}
				break;
			case 14:
				// Both 14 and 15 skip a finishing or missing activity. Cancel, unlike dismiss,
				// also runs any cancel listener on the dialog.
				if (null != activity && !activity.isFinishing() && progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case 15:
				if (null != activity && !activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				break;
			default:
				break;
			}
		}
	}
}
