/*
 * Routes messages for a YhlcDrwt component. what=1 with a QueryResponse goes to
 * handleTableDataReply together with the component's model, and what=2 shows the login_first
 * string in a CustomToast. Other what values, and what=1 without a QueryResponse, are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcDrwt;
import com.evtanix.plat.android.YintaiSecurity.R;

public class YhlcDrwtHandler extends Handler
{
    final YhlcDrwt component;

    public YhlcDrwtHandler(YhlcDrwt component)
    {
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (msg.obj instanceof QueryResponse)
                    this.component.handleTableDataReply((QueryResponse) msg.obj, YhlcDrwt.getModel(this.component));
                break;
            case 2:
                CustomToast.makeText(this.component.getContext(), this.component.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            default:
                break;
        }
    }
}
