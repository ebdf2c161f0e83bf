/*
 * When run, shows the KFSJJjjsh page's stored return-message title and text, both read at run time
 * rather than construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class RetMsgTaskAlt implements Runnable {
    final KFSJJjjsh page;

    public RetMsgTaskAlt(KFSJJjjsh page) {
        this.page = page;
    }

    public void run() {
        this.page.showRetMsgDialog(KFSJJjjsh.getRetMsgTitle(this.page), KFSJJjjsh.getRetMsgText(this.page));
    }
}
