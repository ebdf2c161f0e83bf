/*
 * Handler for an RzrqJcSettledContractQuery. Code 5 payloads go to handleTableData as a
 * QueryResponse, and code 6 payloads go to handleTextData as a DataRecord. Any other code is
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryHandler extends Handler {
    final RzrqJcSettledContractQuery query;

    private RzrqJcSettledContractQueryHandler(RzrqJcSettledContractQuery query) {
        this.query = query;
    }

    /**
     * The date-listener argument is not read; this overload only reaches the private constructor.
     */
    public RzrqJcSettledContractQueryHandler(RzrqJcSettledContractQuery query, RzrqJcSettledContractQueryBeginDateListener rzrqSelectBeginDateListener) {
            this(query);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                // Casts without a type check, so a message 5 whose payload is not a QueryResponse
                // throws ClassCastException.
                RzrqJcSettledContractQuery.handleTableData(this.query, (QueryResponse) message.obj);
                break;
            case 6:
                // As in case 5, the payload is cast to DataRecord with no type check.
                RzrqJcSettledContractQuery.handleTextData(this.query, (DataRecord) message.obj);
                break;
        }
    }
}
