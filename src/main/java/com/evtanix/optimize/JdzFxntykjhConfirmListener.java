/*
 * On confirmation, dismisses the dialog and dispatches request 5012 carrying the name and account
 * text the user typed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class JdzFxntykjhConfirmListener implements DialogInterface.OnClickListener {
    final JDZFxntykjhXiNan owner;

    public JdzFxntykjhConfirmListener(JDZFxntykjhXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RequestMessage packet = new RequestMessage(0, 5012);
        // Both fields are read at click time, so the request holds whatever is in the owner's
        // edits when the button is pressed; empty fields give empty strings.
        OptionItem item = new OptionItem(owner, JDZFxntykjhXiNan.getNameEdit(owner).getText().toString(),
                JDZFxntykjhXiNan.getAccountEdit(owner).getText().toString());
        RuntimeParam param = new RuntimeParam(0, item);
        packet.setParam(param);
        AppContext.dispatchEvent(packet);

    }
}
