/*
 * Runnable that shows a custom confirm dialog for an RzrqJcYxWeituo page. It loads the
 * component_repurchase_confirm layout with the WeituoConfirmDialog style and fills in the title
 * and body text. The cancel button gets a listener that only dismisses. The OK button gets
 * RzrqJcYxWeituoConfirmOkListener, which sends the request before dismissing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcYxWeituoConfirmDialog implements Runnable {
    final String text;
    final String title;
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoConfirmDialog(RzrqJcYxWeituo rzrqJcYxWeituo, String title, String text) {
        this.weituo = rzrqJcYxWeituo;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(this.weituo.getContext(), R.style.WeituoConfirmDialog);
        // The content view must be set before the findViewById calls below, or those lookups
        // return null.
        dialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(this.title);
        TextView textView = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // With setLineSpacing(add, mult), each line is spaced at twice its normal height plus 3.4
        // pixels.
        textView.setLineSpacing(3.4f, 2.0f);
        textView.setText(this.text);
        ((Button) dialog.findViewById(R.id.dialog_button_cancle))
            .setOnClickListener(new RzrqJcYxWeituoConfirmCancelListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok))
            .setOnClickListener(new RzrqJcYxWeituoConfirmOkListener(this, dialog));
        dialog.show();
    }
}
