/*
 * Shows the customer-service page's static dialog message with flag false, reading the text when
 * run, not when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class ShowDialogRunnable implements Runnable {
    final JDZKhfwXiNan page;

    public ShowDialogRunnable(JDZKhfwXiNan page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(JDZKhfwXiNan.getDialogMessage(), false);
    }
}
