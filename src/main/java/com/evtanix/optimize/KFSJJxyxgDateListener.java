/*
 * Takes a date picked in a DatePickerDialog and stores it on a KFSJJxyxg in two formats. The
 * compact form becomes the end date; the dashed form becomes the selected date and is shown in the
 * deduct-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgDateListener implements DatePickerDialog.OnDateSetListener {

	final KFSJJxyxg owner;
	
	public KFSJJxyxgDateListener(KFSJJxyxg owner){
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based (0 is January) and is passed unchanged to both formatters.
		KFSJJxyxg.setEndDate(owner, KFSJJxyxg.formatDateCompact(owner, year, monthOfYear, dayOfMonth));
		KFSJJxyxg.setSelectedDate(owner, KFSJJxyxg.formatDateDashed(owner, year, monthOfYear, dayOfMonth));
		KFSJJxyxg.getDeductDateEditText(owner).setText(KFSJJxyxg.getSelectedDate(owner));
	}

}
