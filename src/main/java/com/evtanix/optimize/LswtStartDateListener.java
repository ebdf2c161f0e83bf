/*
 * Callback for the start-date picker on the micro-loan history page. It stores a compact date for
 * the query and a display date, then shows the display form in the start-date input.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.zheshang.MicroLoanLswt;

/**
 * 起始日期选好：记下查询用的日期(yyyyMMdd)并显示。
 */
public class LswtStartDateListener implements DatePickerDialog.OnDateSetListener {
	final MicroLoanLswt page;

	public LswtStartDateListener(MicroLoanLswt page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The month arrives as DatePickerDialog reports it and is handed as is to both formatters.
		MicroLoanLswt.setStartDate(page, MicroLoanLswt.formatCompactDateOf(page, year, month, dayOfMonth));
		MicroLoanLswt.setStartDateText(page, MicroLoanLswt.formatDisplayDateOf(page, year, month, dayOfMonth));
		// This reads back the text set on the line above, so that line must run first.
		MicroLoanLswt.getStartDateEdit(page).setText(MicroLoanLswt.getStartDateText(page));
	}
}
