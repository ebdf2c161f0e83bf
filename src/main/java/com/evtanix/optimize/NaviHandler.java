/*
 * Handler for the news navigation page. It owns at most one wait dialog at a time: message 13
 * shows it with the body text from the bundle, 15 dismisses it, and 29 redraws the web view.
 */
package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.qs.guojin.GJNewNavi;

/**
 * 资讯导航页的消息处理：13 显示等待框(obj 为取消监听，正文在 progressDialigBody)，15 关闭等待框，
 * 29 刷新网页视图
 */
public class NaviHandler extends Handler {
	final GJNewNavi navi;

	/**
	 * This is kept between messages so that a later 15 can dismiss the dialog that an earlier 13
	 * opened.
	 */
	private ProgressDialog progressDialog = null;

	public NaviHandler(GJNewNavi navi) {
		this.navi = navi;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 13:
			// If a dialog is already showing, a repeated 13 keeps it and its old text, and only
			// the cancel listener below may change.
			if (progressDialog == null || !progressDialog.isShowing()) {
				String body = msg.getData().getString("progressDialigBody");
				// The dialog has no title, is indeterminate and can be cancelled, so the user can
				// back out of the wait.
				progressDialog = ProgressDialog.show(GJNewNavi.getActivityContext(navi), null, body, true, true);
			}
			// A 13 with a null obj keeps whatever cancel listener the dialog already had.
			if (msg.obj != null) {
				progressDialog.setOnCancelListener((DialogInterface.OnCancelListener) msg.obj);
			}
			break;
		case 15:
			// A 15 that arrives when no dialog is showing does nothing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		case 29:
			if (GJNewNavi.getWebView(navi) != null) {
				GJNewNavi.getWebView(navi).invalidate();
			}
			break;
		default:
			break;
		}
	}
}
