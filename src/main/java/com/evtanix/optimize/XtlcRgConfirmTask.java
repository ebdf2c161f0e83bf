package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

/**
 * Shows the subscription page's confirmation dialog for a server message on the UI thread
 * (replies arrive on the receiving thread).
 */
public class XtlcRgConfirmTask implements Runnable {
    final XtlcRg owner;
    final int type;
    final String title;
    final String content;

    public XtlcRgConfirmTask(XtlcRg owner, int type, String title, String content) {
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        XtlcRg.showConfirm(this.owner, this.type, this.title, this.content);
    }
}
