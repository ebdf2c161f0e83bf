/*
 * Confirm handler that starts the page's request, sets the global service flag and closes the
 * dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class ConfirmClickListener4 implements View.OnClickListener {
    final RzrqZjhk page;
    final Dialog dialog;

    public ConfirmClickListener4(RzrqZjhk page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null dialog nothing happens at all, not even the request.
        if (this.dialog != null) {
            this.page.request();
            AppContext.setServiceFlag(true);
            this.dialog.dismiss();
        }
    }
}
