/*
 * Dialog button listener whose click only dismisses the dialog it was raised on, while holding a
 * reference to its XtlcFirstPage.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;

public class FirstPageDismissClickListener implements DialogInterface.OnClickListener {
    final XtlcFirstPage page;

    public FirstPageDismissClickListener(XtlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
