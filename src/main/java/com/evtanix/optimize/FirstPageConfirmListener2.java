/*
 * Dialog click listener that dispatches a request message for page 2642 and then dismisses the
 * dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcFirstPage;

public class FirstPageConfirmListener2 implements DialogInterface.OnClickListener {
    final JhlcFirstPage owner;

    public FirstPageConfirmListener2(JhlcFirstPage owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        RequestMessage request = new RequestMessage(0, 2642);
        // When the owner's frame id is 3042 the parameter is the string "|2642"; for any other
        // frame id it is the integer 2642.
        request.setParam(JhlcFirstPage.getFrameId(owner) == 3042 ? new RuntimeParam(5, "|2642") : new RuntimeParam(5, Integer.valueOf(2642)));
        request.setPageId(2642);
        AppContext.dispatchEvent(request);
        dialog.dismiss();
    }
}
