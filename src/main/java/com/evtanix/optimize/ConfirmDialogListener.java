/*
 * Confirm-button listener that dismisses the dialog and dispatches a request event carrying the
 * selected member level through AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final JDZFxntyksqXiNan page;

    public ConfirmDialogListener(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestMessage request = new RequestMessage(0, 5029);
        RuntimeParam runtimeParam = new RuntimeParam(0, null);
        // Example: a selected level of 3 picks MemberLevel.values()[2], while 0 or 7 picks
        // values()[0].
        int selectedLevel = JDZFxntyksqXiNan.getSelectedLevel();
        // levels 1..4 map to index 0..3, anything else falls back to 0
        runtimeParam.setValue(MemberLevel.values()[selectedLevel > 0 && selectedLevel < 5 ? selectedLevel - 1 : 0]);
        request.setParam(runtimeParam);
        // The parameter is attached before dispatch, so the event carries the level.
        AppContext.dispatchEvent(request);
    }
}
