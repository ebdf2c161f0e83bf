/*
 * Builds and shows a confirm dialog for RePurChaseStopPage with the type, message and tip texts,
 * wiring cancel and OK to listeners that report false or true plus index to the page. run()
 * creates a Dialog, which Android allows only on a thread with a Looper, normally the UI thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurChaseStopConfirmRunnable implements Runnable {
    final RePurChaseStopPage page;
    final String typeText;
    final String messageText;
    final String tipText;
    /**
     * Passed back unchanged as the second argument of notifyDialogClick by both button listeners.
     */
    final int index;

    public RePurChaseStopConfirmRunnable(RePurChaseStopPage page, String typeText,
            String messageText, String tipText, int index) {
        this.page = page;
        this.typeText = typeText;
        this.messageText = messageText;
        this.tipText = tipText;
        this.index = index;
    }

    @Override
    public void run() {
        Dialog confirmDialog = new Dialog(page.getContext(),
                R.style.WeituoConfirmDialog);
        // The layout must be set first; findViewById before it returns null and the setText calls
        // below would throw.
        confirmDialog.setContentView(R.layout.component_repurchase_confirm);
        ((TextView) confirmDialog.findViewById(R.id.weituo_confirm_type))
                .setText(typeText);
        ((TextView) confirmDialog.findViewById(R.id.weituo_confirm_text))
                .setText(messageText);
        ((TextView) confirmDialog.findViewById(R.id.weituo_tip_text))
                .setText(tipText);
        ((Button) confirmDialog.findViewById(R.id.dialog_button_cancle))
                .setOnClickListener(new RePurChaseStopCancelListener(this, confirmDialog));
        ((Button) confirmDialog.findViewById(R.id.dialog_button_ok))
                .setOnClickListener(new RePurChaseStopOkListener(this, confirmDialog));
        confirmDialog.show();
    }
}
