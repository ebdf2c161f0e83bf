/*
 * Stores the date picked as the history query's end date and refreshes the end date label.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class HistoryEndDateListener implements DatePickerDialog.OnDateSetListener {

	final WeituoHistoryWeituoQueryCommon common;

	public HistoryEndDateListener(WeituoHistoryWeituoQueryCommon common) {
		this.common = common;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is DatePicker's zero-based month, passed to DateUtil.formatDate unchanged;
		// the label then shows getEndDateText rather than this string directly.
		WeituoHistoryWeituoQueryCommon.setEndDate(common, DateUtil.formatDate(year, monthOfYear, dayOfMonth));
		WeituoHistoryWeituoQueryCommon.getEndDateView(common).setText(WeituoHistoryWeituoQueryCommon.getEndDateText(common));
	}

}
