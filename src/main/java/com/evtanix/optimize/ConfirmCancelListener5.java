/*
 * When the confirm dialog from ShowConfirmRunnable is cancelled, dispatches UiEvent(1) through
 * AppContext, the same event its OK button sends.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmCancelListener5 implements DialogInterface.OnCancelListener
{
	final ShowConfirmRunnable parent;

    ConfirmCancelListener5(ShowConfirmRunnable showConfirmRunnable)
    {
        super();
        this.parent=showConfirmRunnable;
    }
    public void onCancel(DialogInterface dialog) 
    {
        AppContext.dispatchEvent(new UiEvent(1));
    }

}
