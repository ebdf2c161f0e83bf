/*
 * Dialog button listener whose onClick is empty, so pressing the button only closes the dialog;
 * the owner is kept but unused.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqChangePassword;

public class PasswordNoopListener implements android.content.DialogInterface.OnClickListener
{
    final GuoJinRzrqChangePassword owner;

    public PasswordNoopListener(GuoJinRzrqChangePassword owner)
    {
        this.owner = owner;
        
    }
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
