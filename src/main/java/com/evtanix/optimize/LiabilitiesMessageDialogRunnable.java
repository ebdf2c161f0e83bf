/*
 * Builds and shows a prompt dialog with the given title and message, plus an OK button that
 * dismisses it through DialogDismissListener6.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LiabilitiesMessageDialogRunnable implements Runnable {
    final RzrqLiabilities owner;
    final String title;
    final String message;

    public LiabilitiesMessageDialogRunnable(RzrqLiabilities owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String ok = owner.getResources().getString(R.string.button_ok);
        // A null title or message is shown as an empty string.
        Dialog dialog = DialogFactory.createPromptDialog(owner.getContext(),
                title != null ? title.toString() : "",
                message != null ? message.toString() : "",
                ok);
        // The dialog's layout must contain ok_btn; otherwise okButton is null and the next line
        // throws.
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new DialogDismissListener6(this, dialog));
        dialog.show();
    }
}
