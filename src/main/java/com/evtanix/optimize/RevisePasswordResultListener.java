/*
 * Dismiss listener that records trade pairs chosen by the password screen's state at the moment
 * the dialog closes; it differs from RevisePasswordFinishListener in the second values.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

//keeps 1 capture
public class RevisePasswordResultListener
    implements DialogInterface.OnDismissListener
{

    final WeiTuoRevisePassword owner;

    public RevisePasswordResultListener(WeiTuoRevisePassword weituorevisepassword)
    {
        super();
        owner = weituorevisepassword;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // State 1 gives (2613,0), state 2 gives (2614,0) and state 3 gives (2614,1). State 4 makes
        // two calls, (2614,1) then (2617,0). Other states record nothing.
        switch(WeiTuoRevisePassword.getState(owner))
        {
        case 1: // '\001'
            AppContext.getTradeRequest().recordPair(2613, 0);
            break;

        case 2: // '\002'
            AppContext.getTradeRequest().recordPair(2614, 0);
            break;

        case 3: // '\003'
            AppContext.getTradeRequest().recordPair(2614, 1);
            break;

        case 4: // '\004'
            AppContext.getTradeRequest().recordPair(2614, 1);
            AppContext.getTradeRequest().recordPair(2617, 0);
            break;
        }
    }
}
