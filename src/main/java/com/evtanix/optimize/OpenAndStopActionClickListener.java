/*
 * Dialog action listener: only action 3004 sends a request (3022/20280 under the page's request
 * id), and every action then dismisses the dialog if one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopActionClickListener
        implements View.OnClickListener {
    final Dialog dialog;
    final int action;
    final SxzlXinanOpenAndStop stop;

    public OpenAndStopActionClickListener(SxzlXinanOpenAndStop stop, int action, Dialog dialog) {
        this.stop = stop;
        this.action = action;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Any other action code sends nothing and only closes the dialog.
        switch (this.action) {
            case 3004:
                AppContext.sendRequest(3022, 20280, SxzlXinanOpenAndStop.requestIdOf(this.stop), "");
                break;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
