/*
 * Stores an end date picked in a DatePickerDialog on the history page in two forms, built by
 * formatDate and formatDisplayDate. The field then receives the value read back through
 * getEndDate, not the display form. monthOfYear comes from the picker zero-based, so January is 0.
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
public class RePurChaseLSWeiTuoEndDateListener implements DatePickerDialog.OnDateSetListener {

	/**
	 * 逆回购历史委托页面
	 */
	final RePurChaseLSWeiTuoPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseLSWeiTuoEndDateListener(RePurChaseLSWeiTuoPage page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		RePurChaseLSWeiTuoPage.setEndDate(page, RePurChaseLSWeiTuoPage.formatDate(page, year, monthOfYear,
				dayOfMonth));
		RePurChaseLSWeiTuoPage.setEndDateDisplay(page, RePurChaseLSWeiTuoPage.formatDisplayDate(page, year, monthOfYear,
				dayOfMonth));
		RePurChaseLSWeiTuoPage.getEndDateEdit(page).setText(RePurChaseLSWeiTuoPage.getEndDate(page));
	}
}
