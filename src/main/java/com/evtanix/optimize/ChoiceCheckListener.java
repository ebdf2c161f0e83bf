/*
 * Writes each tick or untick straight into the working array that the dialog and
 * ConfirmChoiceListener share, so OK sees the latest picks.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ChoiceCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    final MultiChoiceDialogTask task;
    final boolean[] boolArray;

    ChoiceCheckListener(MultiChoiceDialogTask task, boolean[] boolArray) {
        this.task = task;
        this.boolArray = boolArray;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        boolArray[which] = isChecked;
    }
}
