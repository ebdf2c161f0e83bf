/*
 * Callback for the end-date picker on the micro-loan history page. It stores the picked date
 * twice: a compact form used by the query and a display form that it then writes into the end-date
 * input.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.zheshang.MicroLoanLswt;

/**
 * 结束日期选好：记下查询用的日期(yyyyMMdd)并显示。
 */
public class LswtEndDateListener implements DatePickerDialog.OnDateSetListener {
	final MicroLoanLswt page;

	public LswtEndDateListener(MicroLoanLswt page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The month arrives as DatePickerDialog reports it and is passed unchanged to both format
		// helpers, which must handle its numbering.
		MicroLoanLswt.setEndDate(page, MicroLoanLswt.formatCompactDateOf(page, year, month, dayOfMonth));
		MicroLoanLswt.setEndDateText(page, MicroLoanLswt.formatDisplayDateOf(page, year, month, dayOfMonth));
		// This reads back the text stored on the line above, so the two lines must stay in this
		// order.
		MicroLoanLswt.getEndDateEdit(page).setText(MicroLoanLswt.getEndDateText(page));
	}
}
