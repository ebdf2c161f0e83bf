/*
 * Dialog button listener for RzrqFirstPage that dismisses the dialog whatever button index it
 * receives and leaves the page alone.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class FirstPageDismissListener2 implements DialogInterface.OnClickListener {

    final RzrqFirstPage page;

    public FirstPageDismissListener2(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

    }
}
