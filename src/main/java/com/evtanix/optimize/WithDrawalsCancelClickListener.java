/*
 * Click handler for a dialog's cancel button: it closes the dialog passed at construction and,
 * unlike the confirm listener, sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsCancelClickListener implements View.OnClickListener
{
	final WithDrawals withDrawals;
	final Dialog dialog;
	public WithDrawalsCancelClickListener(WithDrawals withDrawals,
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
        // With a null dialog the click does nothing.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

}
