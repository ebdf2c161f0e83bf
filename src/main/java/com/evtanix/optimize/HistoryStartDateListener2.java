/*
 * Date picker callback that stores the chosen start date on the history page, both as formatted
 * text and as a date value, and shows the text in the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;

public class HistoryStartDateListener2 implements DatePickerDialog.OnDateSetListener {
    final JinTongLSWeiTuoPage page;

    public HistoryStartDateListener2(JinTongLSWeiTuoPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        // Android passes the month in j counting from 0, so for 3 March the call is (2024, 2, 3);
        // both conversions get it unadjusted.
        JinTongLSWeiTuoPage.setStartDate(page, JinTongLSWeiTuoPage.formatDate(page, i, j, k));
        JinTongLSWeiTuoPage.setStartDateValue(page, JinTongLSWeiTuoPage.toDateValue(page, i, j, k));
        // Shows the stored text, so the view and the page's start date always agree.
        JinTongLSWeiTuoPage.getStartDateView(page).setText(JinTongLSWeiTuoPage.getStartDate(page));
    }
}
