/*
 * Positive-button listener for the alert built by ShowAlertRunnable; its onClick is empty, so
 * pressing the button only closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AlertOkListener3 implements DialogInterface.OnClickListener
{
	final ShowAlertRunnable parent;

    AlertOkListener3(ShowAlertRunnable showAlertRunnable)
    {
        super();
        parent = showAlertRunnable;
    }

    public void onClick(DialogInterface dialog, int whichButton) 
    {
        //do nothing
    }

}
