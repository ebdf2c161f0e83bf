/*
 * Dialog button listener with the same effect as XtlcKhCancelKeepOpenListener: it sets mShowing,
 * found on the superclass of the dialog's runtime class, to true and then dismisses.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;

import java.lang.reflect.Field;

public class XtlcKhKeepOpenListener implements DialogInterface.OnClickListener {
    final XtlcKh kh;

    public XtlcKhKeepOpenListener(XtlcKh kh) {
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
