/*
 * Takes a date picked in a DatePickerDialog and stores it on a KFSJJxzxy in two formats. The
 * compact form becomes the end date; the dashed form becomes the selected date and is shown in the
 * deduct-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyDateListener implements DatePickerDialog.OnDateSetListener {

	final KFSJJxzxy owner;
	
	public KFSJJxzxyDateListener(KFSJJxzxy owner){
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based (0 is January) and is passed unchanged to both formatters.
		KFSJJxzxy.setEndDate(owner, KFSJJxzxy.formatDateCompact(owner, year, monthOfYear, dayOfMonth));
		KFSJJxzxy.setSelectedDate(owner, KFSJJxzxy.formatDateDashed(owner, year, monthOfYear, dayOfMonth));
		KFSJJxzxy.getDeductDateEditText(owner).setText(KFSJJxzxy.getSelectedDate(owner));
	}

}
