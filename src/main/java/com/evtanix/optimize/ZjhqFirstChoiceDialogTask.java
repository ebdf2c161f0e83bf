/*
 * Shows a single-choice list of the owner's first choices, preselecting the stored first index and
 * routing taps to the owner's first choice listener.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * 一级选择框
 */
public class ZjhqFirstChoiceDialogTask implements Runnable {

    final RzrqZxZjhq owner;

    public ZjhqFirstChoiceDialogTask(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder firstChoiceBuilder = new AlertDialog.Builder(owner.getContext());
        firstChoiceBuilder.setSingleChoiceItems(RzrqZxZjhq.getFirstChoices(),
                RzrqZxZjhq.getFirstChoiceIndex(owner), RzrqZxZjhq.getFirstChoiceListener(owner));

        // Builder.show creates and shows the dialog in one call; no reference to it is kept.
        firstChoiceBuilder.show();
    }

}
