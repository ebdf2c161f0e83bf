/*
 * Dialog button listener that dismisses the clicked dialog. The stored RzrqJcYxWeituo page and the
 * button index are not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoDismissListener implements DialogInterface.OnClickListener {
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoDismissListener(RzrqJcYxWeituo rzrqJcYxWeituo) {
        this.weituo = rzrqJcYxWeituo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
