/*
 * OK-button listener for the confirm dialog from ShowConfirmRunnable; it dispatches UiEvent(1)
 * through AppContext, so pressing OK and cancelling lead to the same event.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmOkListener4 implements DialogInterface.OnClickListener
{
	final ShowConfirmRunnable parent;

    ConfirmOkListener4(ShowConfirmRunnable showConfirmRunnable)
    {
        super();
        this.parent=showConfirmRunnable;
    }
    public void onClick(DialogInterface dialog, int whichButton) 
    {
        AppContext.dispatchEvent(new UiEvent(1));
    }
}
