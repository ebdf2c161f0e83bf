/*
 * Runnable that builds and shows the repurchase confirmation dialog for a YhlcCd component, with
 * the title and text given at construction. Both buttons get listeners that hold this task and the
 * dialog. Cancel just dismisses, while OK sends the repurchase request built from the component's
 * values and then dismisses.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RepurchaseConfirmTask5 implements Runnable
{
    final YhlcCd component;
    final String title;
    final String text;

    public RepurchaseConfirmTask5(YhlcCd component, String title, String text)
    {
        this.component = component;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run()
    {
        Dialog dialog = new Dialog(this.component.getContext(), R.style.WeituoConfirmDialog);
        dialog.setContentView(R.layout.component_repurchase_confirm);

        ((TextView) dialog.findViewById(R.id.weituo_confirm_type)).setText(title);

        TextView textView = (TextView) dialog.findViewById(R.id.weituo_confirm_text);
        // Adds 3.4 pixels and doubles the normal line height between lines of the body text.
        textView.setLineSpacing(3.4F, 2.0F);
        textView.setText(text);

        ((Button) dialog.findViewById(R.id.dialog_button_cancle)).setOnClickListener(new RepurchaseCancelClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_button_ok)).setOnClickListener(new RepurchaseConfirmClickListener(this, dialog));
        dialog.show();
    }
}
