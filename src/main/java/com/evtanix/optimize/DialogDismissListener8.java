/*
 * Dialog button listener that closes the dialog, whichever button index was clicked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;

public class DialogDismissListener8 implements DialogInterface.OnClickListener {
    final WeiTuoPhoneNumVerify verify;

    public DialogDismissListener8(WeiTuoPhoneNumVerify phoneNumVerify) {
        this.verify = phoneNumVerify;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
