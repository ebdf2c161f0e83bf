/*
 * Writes the date the user confirms in a DatePickerDialog into a WeituoLsComponentBase as its end
 * date, once in a display form and once in a query form, then shows the display form in the
 * end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoLsComponentBase;

public class LsEndDateListener implements DatePickerDialog.OnDateSetListener
{
    final WeituoLsComponentBase lsComponent;

    public LsEndDateListener(WeituoLsComponentBase lsComponent) {
		super();
		this.lsComponent = lsComponent;
	}

    /*
     * (non-Javadoc)
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
     */
    @Override
    public void onDateSet(DatePicker view, final int pYear, final int pMonthOfYear,
            final int pDayOfMonth)
    {
        //点击“确定”时,日期控件上的显示和接口上发送的日期填入相应的数据中
        WeituoLsComponentBase.setEndDate(lsComponent,WeituoLsComponentBase.formatDate(lsComponent,pYear, pMonthOfYear, pDayOfMonth));
        // The month arrives as DatePicker reports it, zero-based with January as 0, and goes
        // unchanged to both format methods.
        WeituoLsComponentBase.setEndQueryDate(lsComponent,WeituoLsComponentBase.formatQueryDate(lsComponent,pYear, pMonthOfYear, pDayOfMonth));
        WeituoLsComponentBase.getEndDateView(lsComponent).setText(WeituoLsComponentBase.getEndDate(lsComponent));
    }

}
