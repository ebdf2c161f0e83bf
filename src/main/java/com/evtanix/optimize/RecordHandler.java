/*
 * Dispatches messages for a GuoJinRzrqWeituoRecord on the Looper thread the handler was created
 * on. What 1 shows the login-first toast, what 2 hands a QueryResponse to handleTableResponse, and
 * what 3 hands a DataRecord to handleTextResponse. Any other what value does nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RecordHandler extends Handler {
    final GuoJinRzrqWeituoRecord owner;

    private RecordHandler(GuoJinRzrqWeituoRecord owner) {
        this.owner = owner;
    }

    public RecordHandler(GuoJinRzrqWeituoRecord owner, RecordTextUpdater updater) {
        this(owner);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CustomToast.makeText(owner.getContext(),
                        owner.getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            case 2:
                // For what 2 the sender must put a QueryResponse in obj, or the cast throws.
                GuoJinRzrqWeituoRecord.handleTableResponse(owner, (QueryResponse) msg.obj);
                break;
            // For what 3, obj must be a DataRecord, or the cast throws a ClassCastException.
            case 3:
                GuoJinRzrqWeituoRecord.handleTextResponse(owner, (DataRecord) msg.obj);
                break;
        }
    }
}
