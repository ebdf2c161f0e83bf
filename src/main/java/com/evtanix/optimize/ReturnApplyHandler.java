/*
 * Routes messages to static handlers of RzrqZrtYyjrReturnApply by what code: 2 carries a
 * QueryResponse, 3 a DataRecord, 4 an AppointDataResult, and 5 signals no data without reading
 * obj. Codes outside 2 to 5 are dropped. These numbers differ from ListQueryHandler's and
 * AppointSecuritiesHandler's, so senders must target the matching handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class ReturnApplyHandler extends Handler{
    final RzrqZrtYyjrReturnApply apply;

    private ReturnApplyHandler(RzrqZrtYyjrReturnApply instance) {
        super();
        this.apply = instance;
    }

    public ReturnApplyHandler(RzrqZrtYyjrReturnApply instance, ReturnApplyDismissListener listener) {
        this(instance);
    }

    @Override
	public void handleMessage(Message message) {
        // A payload that doesn't match its code's cast throws ClassCastException.
        switch(message.what) {
            case 2:
                RzrqZrtYyjrReturnApply.handleQueryResponse(apply, (QueryResponse)message.obj);
                break;
            case 3:
                RzrqZrtYyjrReturnApply.handleStockData(apply, (DataRecord)message.obj);
                break;
            case 4:
                RzrqZrtYyjrReturnApply.handleAppointData(apply, (AppointDataResult)message.obj);
                break;
            case 5:
                RzrqZrtYyjrReturnApply.handleNoData(apply);
                break;
        }
    }
}
