/*
 * Stores the date picked as the end of the WeiTuoTransferResultCRJ query range in two forms, one
 * for the query and one for display.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.wjs.WeiTuoTransferResultCRJ;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final WeiTuoTransferResultCRJ transferResult;
    public EndDateSetListener(WeiTuoTransferResultCRJ instance) {
        transferResult = instance;
    }
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) 
    {
    	// Both forms are stored before the label is refreshed, because the label's text is read
    	// back from the screen's state.
    	WeiTuoTransferResultCRJ.setEndDate(transferResult, WeiTuoTransferResultCRJ.formatQueryDate(transferResult, year, monthOfYear, dayOfMonth));
    	WeiTuoTransferResultCRJ.setEndShowDate(transferResult, WeiTuoTransferResultCRJ.formatShowDate(transferResult, year, monthOfYear, dayOfMonth));
    	WeiTuoTransferResultCRJ.getEndDateView(transferResult).setText(WeiTuoTransferResultCRJ.getEndDateText(transferResult));
    }
}
