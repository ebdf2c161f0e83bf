/*
 * Dialog button handler whose onClick does nothing; it keeps an owner reference and takes no
 * action on any button.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class FirstPageIgnoreListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;
    
    public FirstPageIgnoreListener(FirstPageXiNan owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
