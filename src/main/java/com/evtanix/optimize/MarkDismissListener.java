/*
 * View click listener that closes a dialog held together with a RzrqFinancingMark.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkDismissListener implements View.OnClickListener {
	
    final RzrqFinancingMark mark;
   
    final Dialog dialog;

    public MarkDismissListener(RzrqFinancingMark mark, Dialog dialog) {
        this.mark = mark;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the dialog is null the click does nothing, instead of throwing a
        // NullPointerException.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
