/*
 * Dialog button listener whose click only dismisses its dialog. It neither dispatches a request
 * nor ends a pending task.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class WdjdzCancelListener implements DialogInterface.OnClickListener
{
    
    final JDZWdjdzXiNan owner;
    
    public WdjdzCancelListener( JDZWdjdzXiNan nan )
    {
        this.owner = nan;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }

}
