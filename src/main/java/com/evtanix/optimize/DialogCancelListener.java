/*
 * Click handler that dismisses the dialog it was built with, and does nothing when that dialog is
 * null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{

    final PageStackController outer;
    final Dialog dialog;
    DialogCancelListener( PageStackController outer, Dialog dialog ) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
