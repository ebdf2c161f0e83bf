/*
 * Date picker callback that stores the chosen end date on the history page in two forms and puts
 * the formatted form in the end-date text view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;

public class HistoryEndDateListener2 implements
        DatePickerDialog.OnDateSetListener {
    final JinTongLSWeiTuoPage page;

    public HistoryEndDateListener2(JinTongLSWeiTuoPage page) {
        this.page = page;
    }

    /**
     * Android passes the month in j counting from 0, so for 3 March the call is (2024, 2, 3);
     * formatDate and toDateValue get it unadjusted.
     */
    public void onDateSet(DatePicker datepicker, int i, int j, int k) {
        JinTongLSWeiTuoPage.setEndDate(page, JinTongLSWeiTuoPage.formatDate(page, i, j, k));
        JinTongLSWeiTuoPage.setEndDateValue(page, JinTongLSWeiTuoPage.toDateValue(page, i, j, k));
        // Reads back the stored text rather than formatting again, so the view shows exactly what
        // the page holds.
        JinTongLSWeiTuoPage.getEndDateView(page).setText(JinTongLSWeiTuoPage.getEndDate(page));
    }
}
