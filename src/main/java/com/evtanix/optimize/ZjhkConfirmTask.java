/*
 * Builds and shows the same confirm layout as RepurchaseConfirmTask2, here for a GuoJinRzrqZjhk.
 * The cancel button only closes the dialog, and the OK button sends the request through
 * ZjhkConfirmOkListener. The task passes itself to both listeners, which read owner and functionId
 * from it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhkConfirmTask implements Runnable {
    final GuoJinRzrqZjhk owner;
    final String title;
    final String message;
    final int functionId;

    public ZjhkConfirmTask(GuoJinRzrqZjhk owner, String title, String message, int functionId) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.functionId = functionId;
    }

    public void run() {
        Dialog dialog = new Dialog(owner.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);
        TextView textView = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Multiplies each line's height by 2.0 and adds 3.4 pixels, so the message is spaced wider
        // than in RepurchaseConfirmTask2.
        textView.setLineSpacing(3.4f, 2.0f);
        textView.setText(message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(
                new ZjhkConfirmCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(
                new ZjhkConfirmOkListener(this, dialog));
        dialog.show();
    }
}
