/*
 * Routes messages to static handlers of one RzrqZrtYyjrListQuery. Code 5 carries a QueryResponse
 * and code 6 a DataRecord; every other code is dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class ListQueryHandler extends Handler {
    final RzrqZrtYyjrListQuery query;

    private ListQueryHandler(RzrqZrtYyjrListQuery instance) {
        super();
        this.query = instance;
    }

    public ListQueryHandler(RzrqZrtYyjrListQuery instance, StartDateSetListener4 listener) {
        this(instance);
    }

    @Override
	public void handleMessage(Message message) {
        // obj must match the type for its code, or the cast throws ClassCastException.
        switch(message.what) {
            case 5:
                RzrqZrtYyjrListQuery.handleQueryResponse(query, (QueryResponse)message.obj);
                break;
            case 6:
                RzrqZrtYyjrListQuery.handleStockData(query, (DataRecord)message.obj);
                break;
        }
    }
}
