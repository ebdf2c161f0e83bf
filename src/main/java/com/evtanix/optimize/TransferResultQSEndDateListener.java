/*
 * Stores a picked end date on WeiTuoTransferResultQS in two forms, one from DateUtil.formatDate
 * and one from formatDisplay, and shows the display form in the end-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeiTuoTransferResultQS;

public class TransferResultQSEndDateListener
    implements DatePickerDialog.OnDateSetListener
{

    final WeiTuoTransferResultQS owner;

    public TransferResultQSEndDateListener(WeiTuoTransferResultQS weitutransferresultqs)
    {
        super();
        owner = weitutransferresultqs;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        WeiTuoTransferResultQS.setEndDate(owner, DateUtil.formatDate(year, month, day));
        WeiTuoTransferResultQS.setEndDisplay(owner, DateUtil.formatDisplay(year, month, day));
        // The field is filled by reading back the value just set, so it shows the same display
        // string that was stored.
        WeiTuoTransferResultQS.getEndDateEt(owner).setText(WeiTuoTransferResultQS.getEndDisplay(owner));
    }
}
