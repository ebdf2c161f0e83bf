/*
 * Runnable that shows the redemption screen's dialog with the text captured at construction, so it
 * can be posted from another thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanRedemption;

public class ShowDialogTask implements Runnable {
    final SxzlXinanRedemption redemption;
    final String text;

    public ShowDialogTask(SxzlXinanRedemption redemption, String text) {
        this.redemption = redemption;
        this.text = text;
    }

    @Override
    public void run() {
        redemption.showDialog(this.text);
    }
}
