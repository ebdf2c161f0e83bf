/*
 * Routes messages for a RzrqFinancingDebtQuery by their what code. Code 1 shows a login-first
 * toast, 2 passes a QueryResponse to the query, and 3 passes a DataRecord to it.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DebtQueryResultHandler extends Handler {
    final RzrqFinancingDebtQuery query;

    private DebtQueryResultHandler(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    public DebtQueryResultHandler(RzrqFinancingDebtQuery query, DebtStartDateListener listener) {
        this(query);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code other than 1, 2 or 3 falls through the switch and is ignored.
        switch (msg.what) {
            case 1:
                CustomToast.makeText(query.getContext(),
                        query.getContext().getResources().getString(R.string.login_first), 4000, 1).
                        show();
                break;
            case 2:
                // The instanceof test drops a message whose obj is null or of another type, so the
                // cast cannot fail; case 3 guards its DataRecord the same way.
                if (msg.obj instanceof QueryResponse) {
                    RzrqFinancingDebtQuery.handleQueryResponse(query, (QueryResponse) msg.obj);
                }
                break;
            case 3:
                if (msg.obj instanceof DataRecord) {
                    RzrqFinancingDebtQuery.handleDataRecord(query, (DataRecord) msg.obj);
                }
                break;
        }
    }
}
