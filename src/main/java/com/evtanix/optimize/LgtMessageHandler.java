/*
 * Handler callback for the worker thread. It reacts only to message code 8, requesting the initial
 * comments for the post id in arg1 and passing the activity's main handler for the results. It
 * returns false, so the Handler's own handleMessage still runs afterwards.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtanix.android.lgt.LgtActivity;

public class LgtMessageHandler implements Handler.Callback {
    final LgtActivity activity;

    public LgtMessageHandler(LgtActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 8:
                    Log.i("LgtActivity", "handleMessage() in work Thread loop:pid=" + msg.arg1);
                    activity.requestInitComment(msg.arg1, LgtActivity.getHandler(activity));
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
