/*
 * Stores a picked date as the owner's end date in two forms, one for display and one for requests,
 * and writes the display form into the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFlowFunds owner;

    public FlowFundsEndDateSetListener(GuoJinRzrqFlowFunds owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear comes zero-based from DatePicker and is passed unchanged to both formatters.
        GuoJinRzrqFlowFunds.setEndDisplayDate(owner, GuoJinRzrqFlowFunds.formatDisplayDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.setEndRequestDate(owner, GuoJinRzrqFlowFunds.formatRequestDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.getEndDateView(owner).setText(GuoJinRzrqFlowFunds.getEndDisplayDate(owner));
    }
}
