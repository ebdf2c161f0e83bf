/*
 * Handler for the entrusted-order query component. For what 1, a QueryResponse payload is passed
 * with the component's query model to handleTableDataReply. For what 2, a toast shows the
 * login_first string with a duration argument of 4000. Other what values are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeituoDrwtQueryHandler extends Handler {
    final WeituoDrwtQueryComponentBase component;

    public WeituoDrwtQueryHandler(WeituoDrwtQueryComponentBase base) {
        this.component = base;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // A null payload or one of another type is dropped without any reply handling.
                if(message.obj instanceof QueryResponse) {
                    this.component.handleTableDataReply((QueryResponse)message.obj, WeituoDrwtQueryComponentBase.getQueryModel(this.component));
                }
                break;
            case 2:
                CustomToast toast = CustomToast.makeText(this.component.getContext(), this.component.getContext()
                                .getResources().getString(R.string.login_first), 4000, 1);
                toast.show();
        }
    }
}
