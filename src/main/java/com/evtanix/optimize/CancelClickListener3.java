/*
 * Click handler that only closes the given dialog and sends nothing; the stored page is not read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

public class CancelClickListener3 implements View.OnClickListener {
    final RzrqZjhk page;
    final Dialog dialog;

    public CancelClickListener3(RzrqZjhk page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog makes the click a no-op instead of throwing.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
