/*
 * Opens the multi-choice dialog for the owner's choice names, starting from the checked states
 * stored on the owner. ChoiceCheckListener edits a working array, and ConfirmChoiceListener saves
 * that array on OK. Both buttons close the dialog through cancel, which lets ChoiceCancelListener
 * redraw the summary.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MultiChoiceDialogTask implements Runnable {
    final RzrqJcYxWeituo owner;

    public MultiChoiceDialogTask(RzrqJcYxWeituo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A separate working array means ticks that are made and then cancelled never reach the
        // owner's stored states.
        final boolean[] boolArray = new boolean[RzrqJcYxWeituo.getCheckedStates(owner).length];

        for (int i = 0; i < RzrqJcYxWeituo.getCheckedStates(owner).length; i++) {
            if (RzrqJcYxWeituo.getCheckedStates(owner)[i]) {
                boolArray[i] = true;
            } else {
                boolArray[i] = false;
            }
        }

        AlertDialog.Builder builder =
                new AlertDialog.Builder(owner.getContext());
        builder.setTitle("请选择");

        builder.setMultiChoiceItems(RzrqJcYxWeituo.getChoiceNames(owner), boolArray,
                new ChoiceCheckListener(this, boolArray))
                .setPositiveButton(
                        owner.getContext().getResources()
                                .getString(R.string.button_ok),
                        new ConfirmChoiceListener(this, boolArray))
                .setNegativeButton(
                        owner.getContext().getResources()
                                .getString(R.string.button_cancel),
                        new CancelDialogListener3(this));

        // Back press, Cancel and OK all end in cancel(), so the summary is rebuilt each time the
        // dialog closes.
        builder.setOnCancelListener(new ChoiceCancelListener(this));

        builder.show();
    }
}
