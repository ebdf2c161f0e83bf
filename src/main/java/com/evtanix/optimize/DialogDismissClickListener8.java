/*
 * Click handler that closes the dialog it was built with; a null dialog makes the click do
 * nothing, and the owner is kept but not read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener8 implements View.OnClickListener
{
    final RiskWebViewClient owner;
    final Dialog dialog;

    DialogDismissClickListener8(RiskWebViewClient owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if (dialog != null)
            dialog.dismiss();
    }
}
