/*
 * When a dialog closes, this listener makes the XinguShengou submit button clickable again. The
 * step is skipped if getSubmitButton returns null.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.XinguShengou;

public class ShengouDismissListener
        implements DialogInterface.OnDismissListener {
    final XinguShengou shengou;

    public ShengouDismissListener(XinguShengou shengou) {
        this.shengou = shengou;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (XinguShengou.getSubmitButton(this.shengou) != null) {
            XinguShengou.getSubmitButton(this.shengou).setClickable(true);
        }
    }
}
