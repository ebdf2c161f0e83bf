/*
 * Runnable that sets fixed text, chosen when the task is created, on the view returned by
 * SafetyManagementSzylxx.getTextView.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;

public class SzylxxTextUpdater
        implements Runnable {
    final SafetyManagementSzylxx szylxx;
    final String text;

    public SzylxxTextUpdater(SafetyManagementSzylxx szylxx, String text) {
        this.szylxx = szylxx;
        this.text = text;
    }

    @Override
    public void run() {
        SafetyManagementSzylxx.getTextView(this.szylxx).setText(this.text);
    }
}
