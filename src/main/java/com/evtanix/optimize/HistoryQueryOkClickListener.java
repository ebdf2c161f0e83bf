/*
 * OK-button handler for the history prompt that only dismisses the dialog, which in turn fires the
 * prompt's dismiss listener that records the row count.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class HistoryQueryOkClickListener
    implements android.view.View.OnClickListener
{

    final HistoryQueryDialogTask parent;
    final Dialog dialog;

    HistoryQueryOkClickListener(HistoryQueryDialogTask historyquerydialogtask, Dialog dialog1)
    {
        super();
        parent = historyquerydialogtask;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
