/*
 * Click listener that dismisses the Dialog given at construction on every click, whichever view it
 * is attached to.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;

/**
 * <code>Dialog</code>消失按钮点击响应
 *
 */
public class DialogDismissClickListener7 implements View.OnClickListener {
    public DialogDismissClickListener7(XinSBTransaction s, Dialog d) {
        super();
        transaction = s;
        dialog = d;
    }

    final XinSBTransaction transaction;
    /**
     * The dialog to close; it must be non-null when a click arrives.
     */
    final Dialog dialog;

    public void onClick(View v) {
        dialog.dismiss();
    }
}
