/*
 * Shows the cancel page's no-record message as a toast. As a Runnable, it can be posted to the UI
 * thread from code running elsewhere.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCancelPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购撤单页面无记录提示
 * 
 *
 */
public class RePurChaseCancelNoRecordToast implements Runnable {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCancelPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseCancelNoRecordToast(RePurChaseCancelPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(),
				page.getResources().getString(R.string.no_record_return), 4000)
				.show();
	}
}
