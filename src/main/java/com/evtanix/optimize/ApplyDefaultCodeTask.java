/*
 * Runnable that, when its text is non-null, sets the owner's htmlLoaded flag and then puts the
 * fixed code "204001" into its code input; a null text does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class ApplyDefaultCodeTask implements Runnable {
    final XtlcRg owner;
    final String text;

    public ApplyDefaultCodeTask(XtlcRg rg, String text) {
        this.owner = rg;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.text != null) {
            this.owner.htmlLoaded = true;
            this.owner.fundCode = "204001";
            this.owner.codeInput.setText(this.owner.fundCode);
        }
    }
}
