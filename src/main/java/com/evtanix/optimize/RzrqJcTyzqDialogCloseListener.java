/*
 * Click listener that closes the given Dialog when it is not null. The RzrqJcTyzq reference is
 * kept but never read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqDialogCloseListener(RzrqJcTyzq rzrqJcTyzq, Dialog dialog) {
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
