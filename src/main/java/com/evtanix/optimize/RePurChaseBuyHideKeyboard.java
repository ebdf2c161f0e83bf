/*
 * Hides the soft keyboard of the window that holds the given view, using the input method service
 * from the page's context. HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it
 * explicitly. As a Runnable, it can be posted to run after other view work.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易委托页面隐藏键盘
 * 
 *
 */
public class RePurChaseBuyHideKeyboard implements Runnable {

	/**
	 * 逆回购交易委托页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 视图对象
	 */
	final View view;

	/**
	 * 构造方法
	 * 
	 * @param page
	 * @param view
	 */
	public RePurChaseBuyHideKeyboard(RePurChaseBuyPage page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) page.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
