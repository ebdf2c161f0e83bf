/*
 * Stores a picked start date on WeiTuoTransferResultQS as a formatDate value and a formatDisplay
 * value, then shows the display value in the start-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeiTuoTransferResultQS;

public class TransferResultQSStartDateListener
    implements DatePickerDialog.OnDateSetListener
{

    final WeiTuoTransferResultQS owner;

    public TransferResultQSStartDateListener(WeiTuoTransferResultQS weitutransferresultqs)
    {
        super();
        owner = weitutransferresultqs;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // Both formatters receive the zero-based month that DatePickerDialog reports. The stored
        // values are set before the field is updated, so the field reads the new display value.
        WeiTuoTransferResultQS.setStartDate(owner, DateUtil.formatDate(year, month, day));
        WeiTuoTransferResultQS.setStartDisplay(owner, DateUtil.formatDisplay(year, month, day));
        WeiTuoTransferResultQS.getStartDateEt(owner).setText(WeiTuoTransferResultQS.getStartDisplay(owner));
    }
}
