/*
 * OK handler for the multi-choice dialog. It saves the working array as the owner's checked states
 * and rebuilds the selected names and ids from it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

class ConfirmChoiceListener implements DialogInterface.OnClickListener {
    final MultiChoiceDialogTask task;
    final boolean[] boolArray;

    ConfirmChoiceListener(MultiChoiceDialogTask task, boolean[] boolArray) {
        this.task = task;
        this.boolArray = boolArray;
    }

    @Override
    public void onClick(DialogInterface dialog, int btnIndex) {
        int cnt = 0;
        RzrqJcYxWeituo.setCheckedStates(task.owner, boolArray);

        // The first pass counts ticks to size the arrays. For example, {true, false, true} gives
        // cnt 2, and the second pass then copies names and ids 0 and 2 in that order. The owner's
        // choice names and ids must be at least as long as boolArray.
        for (int j = 0; j < boolArray.length; j++) {
            if (boolArray[j])
                cnt++;
        }

        RzrqJcYxWeituo.setSelectedNames(new String[cnt]);
        RzrqJcYxWeituo.setSelectedIds(new int[cnt]);
        int index = 0;
        for (int i = 0; i < boolArray.length; i++) {
            if (boolArray[i]) {
                RzrqJcYxWeituo.getSelectedNames()[index] = RzrqJcYxWeituo.getChoiceNames(task.owner)[i];
                RzrqJcYxWeituo.getSelectedIds()[index] = RzrqJcYxWeituo.getChoiceIds(task.owner)[i];
                index++;
            }
        }
        RzrqJcYxWeituo.setSelectedIndex(task.owner, -1);
        RzrqJcYxWeituo.getSelectedNameView(task.owner).setText("");
        RzrqJcYxWeituo.getSelectedDetailView(task.owner).setText("");
        dialog.cancel();
    }
}
