/*
 * Dialog button listener that looks up mShowing on the superclass of the dialog's runtime class,
 * so it works only when that superclass declares the field; on success the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

import java.lang.reflect.Field;

public class XtlcKhCancelKeepOpenListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhCancelKeepOpenListener(XtlcKh kh) {
        this.kh = kh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Restores the private mShowing flag so that dismiss() really closes the dialog
            Field showingField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialog, Boolean.valueOf(true));
            dialog.dismiss();
        } catch (Exception e) {
            ;
        }

    }
}
