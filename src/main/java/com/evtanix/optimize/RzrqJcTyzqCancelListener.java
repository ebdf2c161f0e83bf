/*
 * Click listener that dismisses the given Dialog, and does nothing when that dialog is null. The
 * RzrqJcTyzq reference is stored but never read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqCancelListener(RzrqJcTyzq rzrqJcTyzq, Dialog dialog) {
        this.tyzq = rzrqJcTyzq;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
