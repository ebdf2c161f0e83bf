/*
 * Click handler that asks WithDrawals to send its cancel-list request and then closes the dialog
 * passed at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsConfirmClickListener implements View.OnClickListener
{
	final WithDrawals withDrawals;
	final Dialog dialog;

	public WithDrawalsConfirmClickListener(WithDrawals withDrawals,
			Dialog dialog) {
		super();
		this.withDrawals = withDrawals;
		this.dialog = dialog;
	}

	/*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        if (dialog != null)
        {
        	// The request is sent only when a dialog was given, and before the dismiss; a null
        	// dialog makes the click do nothing.
        	WithDrawals.callRequestCancelList(withDrawals);
            dialog.dismiss();
        }
    }

}
