/*
 * Confirm-button handler for a dialog: it dispatches UiEvent(1) through AppContext and then
 * dismisses the dialog, skipping only the dismiss when the dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogOkClickListener implements View.OnClickListener
{
    final RiskWebViewClient owner;
    final Dialog dialog;

    DialogOkClickListener(RiskWebViewClient owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        AppContext.dispatchEvent(new UiEvent(1));
        if (dialog != null)
            dialog.dismiss();
    }
}
