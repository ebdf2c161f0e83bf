/*
 * Date picker callback that formats the chosen date through the owner, stores it as the end date,
 * and then shows the stored value in the end-date text view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

public class ProductQueryEndDateListener implements DatePickerDialog.OnDateSetListener {
    final JhlcProductQuery owner;

    public ProductQueryEndDateListener(JhlcProductQuery owner) {
        this.owner = owner;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker's monthOfYear is zero-based, with January as 0, and formatDate receives it
        // unchanged.
        JhlcProductQuery.setEndDate(owner, JhlcProductQuery.formatDate(owner, year, monthOfYear, dayOfMonth));
        JhlcProductQuery.getEndDateView(owner).setText(JhlcProductQuery.getEndDate(owner));
    }
}
