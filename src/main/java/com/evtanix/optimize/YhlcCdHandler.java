/*
 * Routes messages for a YhlcCd component on the handler's thread. Table replies go to
 * handleTableData, a login prompt becomes a CustomToast with the login_first string, and other
 * what values are dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Message router for YhlcCd. It expects what=1 to carry a QueryResponse table reply and what=3 to
 * carry a login prompt.
 */
public class YhlcCdHandler extends Handler
{
    final YhlcCd component;

    public YhlcCdHandler(YhlcCd component)
    {
        this.component = component;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // A what=1 message whose obj is not a QueryResponse is ignored, so a null obj does
                // nothing.
                if (msg.obj instanceof QueryResponse)
                    YhlcCd.handleTableData(this.component, (QueryResponse) msg.obj);
                break;
            case 2:
                if (msg.obj instanceof DataRecord)
                {
                }
                break;
            case 3:
                CustomToast.makeText(this.component.getContext(), this.component.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            default:
                break;
        }
    }
}
