package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Puts the picked date (yyyyMMdd) into the date field that opened the picker.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final JhlcCashProductModification owner;

	public DateSetListener(JhlcCashProductModification owner) {
		this.owner = owner;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		JhlcCashProductModification.setDateOf(owner, JhlcCashProductModification.formatDateOf(owner, year, monthOfYear, dayOfMonth));
	}
}
