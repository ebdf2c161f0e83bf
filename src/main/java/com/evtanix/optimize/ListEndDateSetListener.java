/*
 * Date-picker callback for a list page's end date. It formats the picked date twice, once for
 * display and once for the query, and stores both on the page.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;

public class ListEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 持有对象
     */
    final zxgzListPage page;
    /**
     * 带参构造器
     */
    public ListEndDateSetListener(zxgzListPage c) {
        this.page = c;
    }

    /**
     * monthOfYear comes from DatePickerDialog zero-based, as Android defines it, and both format
     * helpers receive it unchanged.
     */
    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        zxgzListPage.setEndDisplayDate(page, zxgzListPage.formatDisplayDate(page, year, monthOfYear, dayOfMonth));
        zxgzListPage.setEndQueryDate(page, zxgzListPage.formatQueryDate(page, year, monthOfYear, dayOfMonth));
        // Reads back the display date that was just stored, so the two setters must run before
        // this line.
        zxgzListPage.getEndDateView(page).setText(zxgzListPage.getEndDisplayDate(page));
    }
}
