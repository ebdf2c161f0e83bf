/*
 * Stores a start date picked in a DatePickerDialog on the history page in two forms, built by
 * formatDate and formatDisplayDate. The start-date field then receives the value read back through
 * getStartDate, not the display form. The picker gives monthOfYear zero-based, so January arrives
 * as 0.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.bjhg.RePurChaseLSWeiTuoPage;

/**
 * 逆回购历史委托页面日期选择监听
 * 
 *
 */
public class RePurChaseLSWeiTuoStartDateListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseLSWeiTuoStartDateListener(RePurChaseLSWeiTuoPage page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		RePurChaseLSWeiTuoPage.setStartDate(page, RePurChaseLSWeiTuoPage.formatDate(page, year,
				monthOfYear, dayOfMonth));
		RePurChaseLSWeiTuoPage.setStartDateDisplay(page, RePurChaseLSWeiTuoPage.formatDisplayDate(page, year, monthOfYear,
				dayOfMonth));
		RePurChaseLSWeiTuoPage.getStartDateEdit(page).setText(RePurChaseLSWeiTuoPage.getStartDate(page));
	}
}
