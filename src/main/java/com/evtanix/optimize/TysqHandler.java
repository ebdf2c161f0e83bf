/*
 * Handles messages for JDZTysqXinan. Code 0 ends the UserInfoManager task and shows the notice,
 * and code 1 ends the task and calls onDataLoaded. Other codes are ignored without ending the
 * task.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class TysqHandler extends Handler
{

    final JDZTysqXinan owner;

    public TysqHandler(JDZTysqXinan xinan)
    {
        this.owner = xinan;
    }

    @Override
    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 0:
                UserInfoManager.getInstance().endTask();
                owner.showNotice();
                break;
            case 1:
                UserInfoManager.getInstance().endTask();
                JDZTysqXinan.onDataLoaded( owner );
                break;
            default:
                break;
        }
    }
}
