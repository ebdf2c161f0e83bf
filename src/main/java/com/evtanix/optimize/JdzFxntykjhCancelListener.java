/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, and sends no
 * request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class JdzFxntykjhCancelListener implements DialogInterface.OnClickListener {
    final JDZFxntykjhXiNan owner;

    public JdzFxntykjhCancelListener(JDZFxntykjhXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
