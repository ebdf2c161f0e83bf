/*
 * Dialog click listener: a non-zero choice sends a list-page request with an empty parameter
 * string before closing the dialog, and choice 0 only closes it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

public class ZhcsChoiceListener implements DialogInterface.OnClickListener {
    final JinTongZHCSPage page;
    final int choice;

    public ZhcsChoiceListener(JinTongZHCSPage page, int choice) {
        this.page = page;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (choice != 0) {
            // The parameter string is empty, and the two flags are passed as given: true, then
            // false.
            AppContext.sendRequestWithFlags(
                    JinTongZHCSPage.FRAME_ID
                    , JinTongZHCSPage.PAGE_LIST
                    , JinTongZHCSPage.getInstanceId(page)
                    , ""
                    , true
                    , false);
        }
        // Closed in both cases, after any request is sent.
        dialogInterface.dismiss();
    }
}
