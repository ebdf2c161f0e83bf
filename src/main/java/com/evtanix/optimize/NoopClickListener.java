/*
 * Dialog button listener whose click does nothing. It only holds the page it was built with.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZKhfwXiNan2;

public class NoopClickListener implements DialogInterface.OnClickListener
{
    
    final JDZKhfwXiNan2 owner;
    
    public NoopClickListener( JDZKhfwXiNan2 nan )
    {
        owner = nan;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {}
}
