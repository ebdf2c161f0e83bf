/*
 * Runnable that calls doRevise on the password screen with the two captured strings in the order
 * they were given to the constructor; its body matches RevisePasswordTask's.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

//keeps 3 capture
public class RevisePasswordRetryTask
    implements Runnable
{

    final WeiTuoRevisePassword owner;
    final String firstValue;
    final String secondValue;

    public RevisePasswordRetryTask(WeiTuoRevisePassword weituorevisepassword, String s, String s1)
    {
        super();
        owner = weituorevisepassword;
        firstValue = s;
        secondValue = s1;
    }

    @Override
    public void run()
    {
        // The strings are fixed at construction, so this call uses the values from when the task
        // was created.
        WeiTuoRevisePassword.doRevise(owner, firstValue, secondValue);
    }
}
