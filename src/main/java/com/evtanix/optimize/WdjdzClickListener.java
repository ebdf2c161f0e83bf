/*
 * Dialog button listener that ends the current UserInfoManager task. It then dispatches a request
 * built with its requestCode, unless that code is excluded below.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class WdjdzClickListener implements DialogInterface.OnClickListener
{
    
    final JDZWdjdzXiNan owner;
    
    final int requestCode;
    
    public WdjdzClickListener( JDZWdjdzXiNan owner, int requestCode )
    {
        this.owner = owner;
        this.requestCode = requestCode;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        UserInfoManager.getInstance().endTask();
        // For example, requestCode 5010 dispatches RequestMessage(0, 5010), while 0 and 3061
        // dispatch nothing.
        if ( ( requestCode != 3061 ) && ( requestCode != 0 ) )
        {
            AppContext.dispatchEvent( new RequestMessage( 0, this.requestCode ) );
        }
    }
}
