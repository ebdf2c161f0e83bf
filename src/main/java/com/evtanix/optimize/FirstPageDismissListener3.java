/*
 * Dialog button listener that just dismisses the clicked dialog; FirstPageMenuAdapter3 also takes
 * an instance as an ignored constructor argument.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;

public class FirstPageDismissListener3 implements DialogInterface.OnClickListener {
    final XtlcFirstPage page;

    public FirstPageDismissListener3(XtlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
