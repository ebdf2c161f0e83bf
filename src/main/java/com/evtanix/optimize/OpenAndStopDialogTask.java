/*
 * Chooses a dialog from a result code: code 3059 opens the page's goto-Fxcp dialog. Any other code
 * shows the message in a normal dialog, along with that code.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopDialogTask implements Runnable {
    final SxzlXinanOpenAndStop page;
    final String message;
    final int code;

    public OpenAndStopDialogTask(SxzlXinanOpenAndStop page, int code, String message) {
        this.page = page;
        this.code = code;
        this.message = message;
    }

    public void run() {
        if (this.code != 3059) {
            this.page.showDialog(this.message, this.code);
        } else {
            this.page.showGotoFxcpDialog();
        }
    }
}
