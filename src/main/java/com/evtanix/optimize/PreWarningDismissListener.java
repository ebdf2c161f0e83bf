/*
 * When a dialog closes, clears focus from the CheckPreWarningListView that owns this listener, so
 * that view no longer holds input focus.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningDismissListener implements DialogInterface.OnDismissListener {
    final CheckPreWarningListView view;

    public PreWarningDismissListener(CheckPreWarningListView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.view.clearFocus();
    }
}
