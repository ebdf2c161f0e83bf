/*
 * Dialog click listener kept with a page and a choice value; on every click it closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcChoiceDismissListener implements DialogInterface.OnClickListener {
    final JinTongZHBCPage page;
    final int choice;

    public ZhbcChoiceDismissListener(JinTongZHBCPage page, int choice) {
        this.page = page;
        this.choice = choice;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (choice != 0) {
        }
        // The dialog is closed for every choice value and every button index.
        dialogInterface.dismiss();
    }
}
