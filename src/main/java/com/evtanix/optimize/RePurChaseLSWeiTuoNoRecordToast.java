/*
 * Shows the history page's no-record message as a toast. As a Runnable, it can be posted to the UI
 * thread when a query returns nothing.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseLSWeiTuoPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购历史委托无记录提示
 * 
 *
 */
public class RePurChaseLSWeiTuoNoRecordToast implements Runnable {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseLSWeiTuoNoRecordToast(RePurChaseLSWeiTuoPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(),
				page.getResources().getString(R.string.no_record_return), 4000)
				.show();
	}
}
