/*
 * Runnable that shows a single-choice list built from RzrqJcYxWeituo's static choice items. It
 * preselects the index from getCheckedIndex and sends taps to the page's own choice listener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoChoiceDialog implements Runnable {
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoChoiceDialog(RzrqJcYxWeituo rzrqJcYxWeituo) {
        this.weituo = rzrqJcYxWeituo;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.weituo.getContext());
        builder.setSingleChoiceItems(RzrqJcYxWeituo.getChoiceItems(), RzrqJcYxWeituo.getCheckedIndex(this.weituo), RzrqJcYxWeituo.getChoiceListener(this.weituo));
        // No buttons are added, so the choice listener is the only callback this dialog gets.
        builder.show();
    }
}
