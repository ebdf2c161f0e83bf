/*
 * Dismiss listener that records one trade pair, chosen by the password screen's current state,
 * when the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

//keeps 1 capture
public class RevisePasswordFinishListener
    implements android.content.DialogInterface.OnDismissListener
{

    final WeiTuoRevisePassword owner;

    public RevisePasswordFinishListener(WeiTuoRevisePassword weituorevisepassword)
    {
        super();
        owner = weituorevisepassword;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        // States 1 to 4 map to (2613,1), (2614,1), (2614,1) and (2617,1), so states 2 and 3 record
        // the same pair, and any other state records nothing. For state 3, a single call
        // recordPair(2614, 1) is made.
        switch(WeiTuoRevisePassword.getState(owner))
        {
        case 1: // '\001'
            AppContext.getTradeRequest().recordPair(2613, 1);
            break;

        case 2: // '\002'
            AppContext.getTradeRequest().recordPair(2614, 1);
            break;

        case 3: // '\003'
            AppContext.getTradeRequest().recordPair(2614, 1);
            break;

        case 4: // '\004'
            AppContext.getTradeRequest().recordPair(2617, 1);
            break;
        }
    }
}
