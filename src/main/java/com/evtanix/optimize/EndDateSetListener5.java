/*
 * When an end date is picked, formats it twice on the liabilities object, once for display and
 * once for queries. It stores both forms and shows the display form in the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

/** 结束时间选择事件监听器 */
public class EndDateSetListener5 implements DatePickerDialog.OnDateSetListener{
    
    final GuoJinRzrqLiabilities liabilities;
    
    public EndDateSetListener5(GuoJinRzrqLiabilities liabilities) {
        this.liabilities = liabilities;
    }

    /**
     * DatePicker supplies a zero-based month (0 for January), and any adjustment is left to the
     * two format methods.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {  
        GuoJinRzrqLiabilities.setEndDisplayDate(liabilities, GuoJinRzrqLiabilities.formatDisplayDate(liabilities, year, month, day));
        GuoJinRzrqLiabilities.setEndQueryDate(liabilities, GuoJinRzrqLiabilities.formatQueryDate(liabilities, year, month, day));
        GuoJinRzrqLiabilities.getEndDateView(liabilities).setText(GuoJinRzrqLiabilities.getEndDisplayDate(liabilities));
    }
}
