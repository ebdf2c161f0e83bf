/*
 * Dialog button listener for a RzrqFinancingDebtQuery that only dismisses the dialog; it ignores
 * the button index and leaves the query untouched.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;

public class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final RzrqFinancingDebtQuery query;


    public DialogCancelListener2(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
