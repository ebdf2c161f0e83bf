/*
 * Takes a date picked in a DatePickerDialog and stores it on the page in two forms, one built by
 * compactDateOf and one by displayDateOf. It then writes the display form into the end-date field.
 * The picker gives monthOfYear zero-based, so January arrives as 0.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;

/**
 * 逆回购交易页面日期选择监听
 * 
 *
 */
public class RePurChaseBuyDateListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseBuyDateListener(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		RePurChaseBuyPage.setSelectedDate(page, RePurChaseBuyPage.compactDateOf(page,
				year, monthOfYear, dayOfMonth));
		RePurChaseBuyPage.setDisplayDate(page, RePurChaseBuyPage.displayDateOf(page, year,
				monthOfYear, dayOfMonth));
		RePurChaseBuyPage.getEndDateEdit(page).setText(RePurChaseBuyPage.getDisplayDate(page));
	}
}
