/*
 * Shows the static JDZFxntykjhXiNan.dialogMessage in the owner's dialog, reading it when run
 * rather than when created.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class JdzMsgDialogRunnable implements Runnable {
    final JDZFxntykjhXiNan owner;

    public JdzMsgDialogRunnable(JDZFxntykjhXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showMsgDialog(JDZFxntykjhXiNan.dialogMessage, false);
    }
}
