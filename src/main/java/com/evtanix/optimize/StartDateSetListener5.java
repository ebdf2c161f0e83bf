/*
 * When a start date is picked, formats it twice on the liabilities object, once for display and
 * once for queries. It stores both forms and shows the display form in the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

/** 开始时间选择事件监听器 */
public class StartDateSetListener5 implements DatePickerDialog.OnDateSetListener{
    
    final GuoJinRzrqLiabilities liabilities;
    
    public StartDateSetListener5(GuoJinRzrqLiabilities liabilities) {
        this.liabilities = liabilities;
    }

    /**
     * DatePicker supplies a zero-based month (0 for January), and any adjustment is left to the
     * two format methods.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {  
        GuoJinRzrqLiabilities.setStartDisplayDate(liabilities, GuoJinRzrqLiabilities.formatDisplayDate(liabilities, year, month, day));
        GuoJinRzrqLiabilities.setStartQueryDate(liabilities, GuoJinRzrqLiabilities.formatQueryDate(liabilities, year, month, day));
        GuoJinRzrqLiabilities.getStartDateView(liabilities).setText(GuoJinRzrqLiabilities.getStartDisplayDate(liabilities));
    }
    
}
