/*
 * Runnable that passes its two stored strings to doRevise on the password screen, firstValue
 * before secondValue, using the values fixed when the task was created.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

//keeps 3 capture
public class RevisePasswordTask
    implements Runnable
{

    final WeiTuoRevisePassword owner;
    final String firstValue;
    final String secondValue;

    public RevisePasswordTask(WeiTuoRevisePassword weituorevisepassword, String s, String s1)
    {
        super();
        owner = weituorevisepassword;
        firstValue = s;
        secondValue = s1;
    }

    @Override
    public void run()
    {
        WeiTuoRevisePassword.doRevise(owner, firstValue, secondValue);
    }
}
