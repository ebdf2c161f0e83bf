/*
 * Routes main-thread messages for a JDZFxntykjhXiNan screen. Code 2 passes a BinaryMessage to the
 * owner's packet handling, and code 0 ends the current task and notifies the owner.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

public class JdzFxntykjhMessageHandler extends Handler {
    final JDZFxntykjhXiNan owner;

    public JdzFxntykjhMessageHandler(JDZFxntykjhXiNan owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Message 2 expects a BinaryMessage in obj.
                BinaryMessage dataPacket = (BinaryMessage) msg.obj;
                JDZFxntykjhXiNan.handlePacket(owner,dataPacket);
                break;
            case 0:
                // The task is ended in UserInfoManager before the owner hears that the request
                // finished.
                UserInfoManager.getInstance().endTask();
                owner.onRequestFinished();
                break;

            default:
                break;
        }
    }

}
