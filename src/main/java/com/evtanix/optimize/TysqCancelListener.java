/*
 * Dialog button listener whose click only dismisses its dialog. It neither dispatches a request
 * nor ends a pending task.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class TysqCancelListener implements DialogInterface.OnClickListener
{
    
    final JDZTysqXinan owner;
    
    public TysqCancelListener( JDZTysqXinan xinan )
    {
        this.owner = xinan;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }

}
