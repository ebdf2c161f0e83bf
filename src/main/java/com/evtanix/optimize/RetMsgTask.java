/*
 * When run, shows the KFSJJjjsg page's stored return-message title and text, reading both at run
 * time rather than at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class RetMsgTask implements Runnable {
    final KFSJJjjsg page;

    public RetMsgTask(KFSJJjjsg page) {
        this.page = page;
    }

    public void run() {
        this.page.showRetMsgDialog(KFSJJjjsg.getRetMsgTitle(this.page), KFSJJjjsg.getRetMsgText(this.page));
    }
}
