/*
 * Date-set callback for an HbjjWtQuery's end date. It stores a display string and a request date,
 * both from DateUtil, on the query, then shows the display string in the end date view. The month
 * is passed on as DatePicker gives it, counted from zero.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

public class QueryEndDateListener implements DatePickerDialog.OnDateSetListener {
		
		final HbjjWtQuery query;

		public QueryEndDateListener(HbjjWtQuery query) {
			this.query = query;
		}

		public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
			HbjjWtQuery.setEndDateText(this.query, DateUtil.formatDisplay(year, month, dayOfMonth));
			HbjjWtQuery.setEndDate(this.query, DateUtil.formatDate(year, month, dayOfMonth));
			// The view is filled from the stored text, so the view and the query's field show the
			// same value.
			HbjjWtQuery.getEndDateView(this.query).setText(HbjjWtQuery.getEndDateText(this.query));
		}
	}
