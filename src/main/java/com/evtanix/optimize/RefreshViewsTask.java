/*
 * Runnable that copies the owner's saved history values back into its form: product code, product
 * name, available amount, amount and last submitted type code.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class RefreshViewsTask implements Runnable {
    final XtlcRg owner;

    public RefreshViewsTask(XtlcRg rg) {
        this.owner = rg;
    }

    @Override
    public void run() {
        // Each field is restored on its own, so a null value or a missing view skips just that
        // field and leaves its current content.
        if (XtlcRg.getHistoryProductCode(this.owner) != null) {
            this.owner.codeInput.setText(XtlcRg.getHistoryProductCode(this.owner));
        }
        if (!(this.owner.productNameShow == null || XtlcRg.getHistoryProductName(this.owner) == null)) {
            this.owner.productNameShow.setText(XtlcRg.getHistoryProductName(this.owner));
        }
        if (!(XtlcRg.getAvailableAmountView(this.owner) == null || XtlcRg.getHistoryAccount(this.owner) == null)) {
            XtlcRg.getAvailableAmountView(this.owner).setText(XtlcRg.getHistoryAccount(this.owner));
        }
        if (!(XtlcRg.getHistoryAmount(this.owner) == null || this.owner.amountInput == null)) {
            this.owner.amountInput.setText(XtlcRg.getHistoryAmount(this.owner));
        }
        if (XtlcRg.getHistoryProductTypeCode(this.owner) != null) {
            // This step updates a field only; nothing on screen changes.
            this.owner.lastSubmitCode = XtlcRg.getHistoryProductTypeCode(this.owner);
        }
    }
}
