/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, and does nothing
 * else.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class FirstPageCancelListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;
    
    public FirstPageCancelListener(FirstPageXiNan owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
