/*
 * Runnable that builds and shows a one-button prompt for WeituoHistoryQuery from a title and
 * message. Its OK button closes the dialog, and the dismiss listener then records the query's row
 * count.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class HistoryQueryDialogTask
    implements Runnable
{

    final WeituoHistoryQuery owner;
    final String title;
    final String message;

    public HistoryQueryDialogTask(WeituoHistoryQuery weituohistoryquery, String s, String s1)
    {
        super();
        owner = weituohistoryquery;
        title = s;
        message = s1;
    }

    @Override
    public void run()
    {
        Dialog dialog = DialogFactory.createPromptDialog(owner.getContext(), title, message, owner.getResources().getString(R.string.button_ok));
        // Both listeners are attached before show(), so the record is made whether the dialog
        // closes through the OK button or by any other route.
        dialog.setOnDismissListener(new HistoryQueryDismissListener(this));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new HistoryQueryOkClickListener(this, dialog));
        dialog.show();
    }
}
