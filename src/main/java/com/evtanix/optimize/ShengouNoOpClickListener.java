/*
 * Dialog button listener whose onClick does nothing, which leaves any closing to the dialog
 * itself. The XinguShengou reference is not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.XinguShengou;

public class ShengouNoOpClickListener
        implements DialogInterface.OnClickListener {
    final XinguShengou shengou;

    public ShengouNoOpClickListener(XinguShengou shengou) {
        this.shengou = shengou;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
