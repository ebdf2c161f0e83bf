/*
 * Runnable that builds and shows a confirmation dialog for RzrqZrtYyjrListQuery, filling the type
 * and text labels from its fields. The cancel button gets RepurchaseCancelListener3, which only
 * dismisses. The OK button gets RepurchaseOkListener3, which may send a confirm request first.
 * Both listeners keep this task so they can reach its query.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmTask3 implements Runnable {

    final RzrqZrtYyjrListQuery query;
    final String type;
    final String text;

    public RepurchaseConfirmTask3(RzrqZrtYyjrListQuery instance, String type, String text) {
        this.query = instance;
        this.type = type;
        this.text = text;
    }

    @Override
    public void run() {
        // Creating and showing a Dialog needs a thread with a Looper, normally the UI thread, so
        // this task must be posted there.
        Dialog dialog = new Dialog(query.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);
        TextView textview1 = (TextView)dialog.findViewById(R.id.weituo_confirm_type);
        TextView textview2 = (TextView)dialog.findViewById(R.id.weituo_confirm_text);
        // Arguments are extra spacing then multiplier: 3.4 pixels added and line height doubled.
        textview2.setLineSpacing(3.4F, 2);
        textview1.setText(type);
        textview2.setText(text);
        Button button = (Button)dialog.findViewById(R.id.dialog_button_cancle);
        button.setOnClickListener(new RepurchaseCancelListener3(this, dialog));
        Button button2 = (Button)dialog.findViewById(R.id.dialog_button_ok);
        button2.setOnClickListener(new RepurchaseOkListener3(this, dialog));
        dialog.show();
    }
}
