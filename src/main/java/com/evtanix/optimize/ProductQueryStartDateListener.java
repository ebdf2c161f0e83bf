/*
 * Date picker callback that formats the chosen date through the owner, stores it as the start
 * date, and then shows the stored value in the start-date text view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

public class ProductQueryStartDateListener implements DatePickerDialog.OnDateSetListener {
    final JhlcProductQuery owner;

    public ProductQueryStartDateListener(JhlcProductQuery owner) {
        this.owner = owner;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker's monthOfYear is zero-based, with January as 0, and formatDate receives it
        // unchanged.
        JhlcProductQuery.setStartDate(owner, JhlcProductQuery.formatDate(owner, year, monthOfYear, dayOfMonth));
        JhlcProductQuery.getStartDateView(owner).setText(JhlcProductQuery.getStartDate(owner));
    }
}
