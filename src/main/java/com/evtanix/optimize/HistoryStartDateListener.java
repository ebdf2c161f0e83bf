/*
 * Stores the date picked as the history query's start date and refreshes the start date label.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class HistoryStartDateListener implements DatePickerDialog.OnDateSetListener {

	final WeituoHistoryWeituoQueryCommon common;

	public HistoryStartDateListener(WeituoHistoryWeituoQueryCommon common) {
		this.common = common;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		// monthOfYear is DatePicker's zero-based month, passed to DateUtil.formatDate unchanged;
		// the label then shows getStartDateText rather than this string directly.
		WeituoHistoryWeituoQueryCommon.setStartDate(common, DateUtil.formatDate(year, monthOfYear, dayOfMonth));
		WeituoHistoryWeituoQueryCommon.getStartDateView(common).setText(WeituoHistoryWeituoQueryCommon.getStartDateText(common));
	}

}
