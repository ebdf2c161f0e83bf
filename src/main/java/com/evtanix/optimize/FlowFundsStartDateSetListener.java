/*
 * Records a picked date as the owner's start date in a display form and a request form, then
 * writes the display form into the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFlowFunds owner;

    public FlowFundsStartDateSetListener(GuoJinRzrqFlowFunds owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based, as DatePicker supplies it, and both formatters receive it as
        // is.
        GuoJinRzrqFlowFunds.setStartDisplayDate(owner, GuoJinRzrqFlowFunds.formatDisplayDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.setStartRequestDate(owner, GuoJinRzrqFlowFunds.formatRequestDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.getStartDateView(owner).setText(GuoJinRzrqFlowFunds.getStartDisplayDate(owner));
    }
}
