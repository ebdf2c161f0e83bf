/*
 * Builds and shows a custom confirmation dialog for the settings page from the repurchase confirm
 * layout. It fills in the title and message from construction; cancel only closes the dialog,
 * while OK sends a request through ZhcsConfirmOkListener and then closes it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZhcsConfirmDialogRunnable implements Runnable {
    final JinTongZHCSPage page;
    final String title;
    final String message;

    public ZhcsConfirmDialogRunnable(JinTongZHCSPage page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    public void run() {
        Dialog dialog = new Dialog(page.getContext(), R.style.WeituoConfirmDialog);
        // The content view must be set before the findViewById calls, which look inside this
        // layout.
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type))
                .setText(title);
        TextView textview = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Arguments are (extra, multiplier): each line is twice its normal height plus 3.4 pixels.
        textview.setLineSpacing(3.4F, 2.0F);
        textview.setText(message);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle))
                .setOnClickListener(new ZhcsConfirmCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok))
                .setOnClickListener(new ZhcsConfirmOkListener(this, dialog));
        dialog.show();
    }
}
