/*
 * Handler that, on message 1, gives the owner's marquee the owner's current data model; any other
 * message code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.IndexBarHandle;

public class IndexBarHandler extends Handler {

    final IndexBarHandle owner;

    public IndexBarHandler(IndexBarHandle owner) {
        // The no-argument constructor binds to the creating thread's looper, so handleMessage runs
        // on that thread.
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:
            IndexBarHandle.getMarqueeOf(owner).setModel(IndexBarHandle.getDataModel(owner));
            break;
        }
    }

}
