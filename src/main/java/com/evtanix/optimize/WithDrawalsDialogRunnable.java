/*
 * Shows a prompt dialog with the given title and message and an OK button whose text comes from
 * resources. The type is kept so the dismiss listener can decide whether to reload data.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WithDrawalsDialogRunnable implements Runnable
{
	final WithDrawals withDrawals;
	final String title;
	final String message;
	final int type;
	public WithDrawalsDialogRunnable(WithDrawals withDrawals, String title,
			String message, int type) {
		super();
		this.withDrawals = withDrawals;
		this.title = title;
		this.message = message;
		this.type = type;
	}
	/*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
    	String buttonText = withDrawals.getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createPromptDialog(withDrawals.getContext(), title, message, buttonText);
        // The dialog layout must contain ok_btn; otherwise findViewById returns null and
        // setOnClickListener throws.
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new WithDrawalsOkClickListener(this,dialog));
        // The OK button only dismisses, so this listener runs after OK and after any other way the
        // dialog closes.
        dialog.setOnDismissListener(new WithDrawalsDialogDismissListener(this));
        dialog.show();
    }

}
