/*
 * Dialog button listener that closes its dialog and then dispatches a RequestMessage built with
 * code 5011 through AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class TysqConfirmListener implements DialogInterface.OnClickListener
{
    
    final JDZTysqXinan owner;
    
    public TysqConfirmListener( JDZTysqXinan xinan )
    {
        this.owner = xinan;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // The dialog is dismissed before the request is dispatched.
        dialog.dismiss();
        RequestMessage request = new RequestMessage(0,5011);
        AppContext.dispatchEvent(request);
    }

}
