/*
 * Cancel-button handler for the repurchase confirmation dialog: it only dismisses the dialog,
 * sends nothing, and leaves its owner task unread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RepurchaseCancelClickListener implements View.OnClickListener
{
    final RepurchaseConfirmTask5 owner;
    final Dialog dialog;

    RepurchaseCancelClickListener(RepurchaseConfirmTask5 owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
