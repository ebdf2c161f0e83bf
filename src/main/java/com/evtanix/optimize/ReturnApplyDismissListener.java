/*
 * Dialog button listener that dismisses its dialog whichever button was pressed; it is a click
 * listener, not an OnDismissListener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class ReturnApplyDismissListener implements DialogInterface.OnClickListener {
    final RzrqZrtYyjrReturnApply apply;

    public ReturnApplyDismissListener(RzrqZrtYyjrReturnApply instance) {
        this.apply = instance;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
