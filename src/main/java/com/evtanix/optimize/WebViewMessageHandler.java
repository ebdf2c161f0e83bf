/*
 * Dispatches on msg.what through WebViewActivity's static accessors; unknown codes fall back to
 * Handler.handleMessage.
 */
package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.WebViewActivity;

/**
 * 网页 activity 的消息处理：13 显示等待框(正文在 "progressDialigBody")，15 页面加载完成、关闭等待框，
 * 21 页面菜单更新(标题重新按新页面取)。
 */
public class WebViewMessageHandler extends Handler {

	final WebViewActivity activity;

	public WebViewMessageHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 13:
			ProgressDialog progressDialog = WebViewActivity.getProgressDialog(activity);
			// A finishing activity gets no dialog, and an already showing dialog is kept, so
			// repeated 13 messages open only one box.
			if (!activity.isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
				String body = msg.getData().getString("progressDialigBody");
				// The box is indeterminate and cancelable, and has no title.
				WebViewActivity.setProgressDialog(activity,
						ProgressDialog.show(activity, null, body, true, true));
			}
			break;
		case 15:
			// The loaded flag is set before the wait box is dismissed.
			WebViewActivity.setLoaded(activity, true);
			DialogHelper.dismissDialog(WebViewActivity.getProgressDialog(activity));
			break;
		case 21:
			// Puts the tag "0" on the title view; the code that reads the tag is in
			// WebViewActivity.
			WebViewActivity.getTitleView(activity).setTag("0");
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
