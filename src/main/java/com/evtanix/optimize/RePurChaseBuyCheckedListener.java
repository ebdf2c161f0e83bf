/*
 * Shows the page's end-date field when the button becomes checked and hides it when unchecked.
 * INVISIBLE rather than GONE keeps the field's space in the layout, so neighboring views do not
 * move.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易页面选中状态监听
 * 
 *
 */
public class RePurChaseBuyCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseBuyCheckedListener(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(
			CompoundButton buttonView, boolean isChecked) {
		RePurChaseBuyPage.changeEndDateVisibility(page, (isChecked) ? View.VISIBLE : View.INVISIBLE);
	}
}
