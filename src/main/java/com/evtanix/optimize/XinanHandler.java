/*
 * Handler for JDZKhfwXiNan2 that takes every message without effect. Code 0 and all other codes
 * only break out of the switch.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan2;

public class XinanHandler extends Handler
{
    
    final JDZKhfwXiNan2 owner;
    
    public XinanHandler( JDZKhfwXiNan2 page )
    {
        this.owner = page;
    }
    
    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 0:
                break;
            default:
                break;
        }
    }
}
