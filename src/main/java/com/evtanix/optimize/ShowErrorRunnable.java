/*
 * Shows the application page's static errorMessage with flag false; the text is read at run time,
 * so the latest assignment wins.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class ShowErrorRunnable implements Runnable {
    final JDZFxntyksqXiNan page;

    public ShowErrorRunnable(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(JDZFxntyksqXiNan.errorMessage, false);
    }
}
