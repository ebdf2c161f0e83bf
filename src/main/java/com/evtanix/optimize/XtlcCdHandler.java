/*
 * Handler for one XtlcCd that acts on message codes: 1 passes a QueryResponse payload to the
 * XtlcCd, 3 shows the login_first string in a CustomToast, and 2 checks for a DataRecord but takes
 * no action.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xtlc.XtlcCd;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XtlcCdHandler extends Handler {
    final XtlcCd cd;

    public XtlcCdHandler(XtlcCd cd) {
        this.cd = cd;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
            // A payload of any other type is ignored.
            if(message.obj instanceof QueryResponse) {
                XtlcCd.handleQueryResponse(this.cd, (QueryResponse)message.obj);
            }
            break;
        case 2:
            if(message.obj instanceof DataRecord) {
                ;
            }
            break;
        case 3:
            CustomToast.makeText(this.cd.getContext(), this.cd.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
        default:
        }

    }
}
