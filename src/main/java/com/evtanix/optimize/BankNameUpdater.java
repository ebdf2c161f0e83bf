/*
 * Runnable that sets the transform page's bank-name view to a fixed label followed by the given
 * name; a null name shows as the text null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class BankNameUpdater implements Runnable {
    final RzrqYzzzTransform transform;
    final String bankName;

    public BankNameUpdater(RzrqYzzzTransform transform, String bankName) {
        this.transform = transform;
        this.bankName = bankName;
    }

    @Override
    public void run() {
        RzrqYzzzTransform.getBankNameView(this.transform).setText("转账银行:" + this.bankName);
    }
}
