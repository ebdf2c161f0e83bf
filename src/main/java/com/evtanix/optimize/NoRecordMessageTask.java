/*
 * When run, asks the GuoJinRzrqWeituoRecord to show its message dialog with the no-record string
 * from its resources, passing 0 as the first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoRecordMessageTask implements Runnable {
    final GuoJinRzrqWeituoRecord owner;

    public NoRecordMessageTask(GuoJinRzrqWeituoRecord owner) {
        this.owner = owner;
    }

    public void run() {
        owner.showMsgDialog(0,
                owner.getResources().getString(R.string.no_record_return));
    }
}
