/*
 * Shows a single-choice list of the owner's second choices, preselecting the stored second index
 * and routing taps to the owner's second choice listener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * 二级选择框
 */
public class ZjhqSecondChoiceDialogTask implements Runnable {

    final RzrqZxZjhq owner;

    public ZjhqSecondChoiceDialogTask(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder secondChoiceBuilder = new AlertDialog.Builder(owner.getContext());
        secondChoiceBuilder.setSingleChoiceItems(RzrqZxZjhq.getSecondChoices(),
                RzrqZxZjhq.getSecondChoiceIndex(owner), RzrqZxZjhq.getSecondChoiceListener(owner));

        // Builder.show creates and shows the dialog in one call; no reference to it is kept.
        secondChoiceBuilder.show();
    }

}
