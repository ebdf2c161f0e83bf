/*
 * run builds a Toast of the stored message with the context from GJNewNavi.getActivityContext and
 * shows it for LENGTH_SHORT. Toast needs a Looper thread, so the task is posted to the UI thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.qs.guojin.GJNewNavi;

/**
 * 在界面线程上显示资讯导航页的提示
 */
public class ToastTask implements Runnable {
	final GJNewNavi navi;
	final String message;

	public ToastTask(GJNewNavi navi, String message) {
		this.navi = navi;
		this.message = message;
	}

	public void run() {
		Toast.makeText(GJNewNavi.getActivityContext(navi), message, Toast.LENGTH_SHORT).show();
	}
}
