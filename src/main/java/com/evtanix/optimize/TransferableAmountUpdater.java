/*
 * Runnable that shows the transferable amount when it parses as zero or more and hides its view
 * when it is negative.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class TransferableAmountUpdater implements Runnable {
    final RzrqYzzzTransform transform;
    final String amount;

    public TransferableAmountUpdater(RzrqYzzzTransform transform, String amount) {
        this.transform = transform;
        this.amount = amount;
    }

    @Override
    public void run() {
        // E.g. "0" or "125.50" shows the text, and "-1" hides the view; text that is not a number
        // throws NumberFormatException.
        if (Double.valueOf(this.amount).doubleValue() >= 0.0d) {
            RzrqYzzzTransform.getTransferableView(this.transform).setText("可转资金：" + this.amount);
        } else {
            RzrqYzzzTransform.getTransferableView(this.transform).setVisibility(View.GONE);
        }
    }
}
