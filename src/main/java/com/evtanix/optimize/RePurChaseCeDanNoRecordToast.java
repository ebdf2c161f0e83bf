/*
 * Shows the CeDan page's no-record message as a toast. As a Runnable, it can be posted to the UI
 * thread from code running elsewhere.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCeDanPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购撤单页面无记录提示
 * 
 *
 */
public class RePurChaseCeDanNoRecordToast implements Runnable {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCeDanPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseCeDanNoRecordToast(RePurChaseCeDanPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(),
				page.getResources().getString(R.string.no_record_return), 4000)
				.show();
	}
}
