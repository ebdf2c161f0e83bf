/*
 * Runs whenever the multi-choice dialog is cancelled, which includes its OK and Cancel buttons. It
 * rebuilds the owner's summary text from the checked states stored on the owner, then shows that
 * text in the choice view.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    final MultiChoiceDialogTask task;

    ChoiceCancelListener(MultiChoiceDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Start from an empty summary so that repeated cancels do not append to an earlier one.
        RzrqJcYxWeituo.setChoiceSummary(task.owner, "");
        for (int i = 0; i < RzrqJcYxWeituo.getCheckedStates(task.owner).length; i++) {
            if (RzrqJcYxWeituo.getCheckedStates(task.owner)[i]) {
                RzrqJcYxWeituo.appendChoiceSummary(task.owner, RzrqJcYxWeituo.getChoiceSummary(task.owner) == "" ? RzrqJcYxWeituo.getChoiceNames(task.owner)[i]
                        : (";" + RzrqJcYxWeituo.getChoiceNames(task.owner)[i]));
            }
        }
        RzrqJcYxWeituo.getChoiceView(task.owner).setText(RzrqJcYxWeituo.getChoiceSummary(task.owner));
    }
}
