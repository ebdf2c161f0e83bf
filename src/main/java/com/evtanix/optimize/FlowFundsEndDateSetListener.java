package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

/**
 * Stores the picked end date in two forms and shows one of them in the end-date field.
 */
public class FlowFundsEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFlowFunds owner;

    public FlowFundsEndDateSetListener(GuoJinRzrqFlowFunds owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based here, as DatePicker reports it.
        GuoJinRzrqFlowFunds.c(owner, GuoJinRzrqFlowFunds.a(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.d(owner, GuoJinRzrqFlowFunds.b(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqFlowFunds.d(owner).setText(GuoJinRzrqFlowFunds.c(owner));
    }
}
