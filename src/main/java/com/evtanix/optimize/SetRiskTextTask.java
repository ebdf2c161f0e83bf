/*
 * Runnable that sets the owner's client text to the stored string; the client is looked up when it
 * runs, and nothing happens if it is null then.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

public class SetRiskTextTask implements Runnable {
    final XtlcRiskTest owner;
    final String text;

    public SetRiskTextTask(XtlcRiskTest owner2, String text2) {
        this.owner = owner2;
        this.text = text2;
    }

    @Override
    public void run() {
        if (XtlcRiskTest.getClient(this.owner) != null) {
            XtlcRiskTest.getClient(this.owner).setText(this.text);
        }
    }
}
