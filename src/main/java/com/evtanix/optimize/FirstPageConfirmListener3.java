package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;

/**
 * On click, sends request 3091 through AppContext and then closes the dialog.
 */
public class FirstPageConfirmListener3 implements DialogInterface.OnClickListener {
    final XtlcFirstPage page;

    public FirstPageConfirmListener3(XtlcFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request is sent before dismiss, so it goes out even if dismissing changes the page.
        AppContext.dispatchEvent(new RequestMessage(0, 3091));
        dialog.dismiss();
    }
}
