/*
 * Date picker callback that formats the picked year, month and day through the record, stores the
 * result as the query date and shows it in the record's date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDateSetListener implements DatePickerDialog.OnDateSetListener {
	final GuoJinRzrqWeituoRecord record;

	public RecordDateSetListener(GuoJinRzrqWeituoRecord record) {
		this.record = record;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear arrives zero-based from DatePicker and is passed on unchanged.
		GuoJinRzrqWeituoRecord.setQueryDate(this.record, GuoJinRzrqWeituoRecord.formatDate(this.record, year, monthOfYear, dayOfMonth));
		GuoJinRzrqWeituoRecord.getDateView(this.record).setText(GuoJinRzrqWeituoRecord.getQueryDate(this.record));
	}
}
