/*
 * Routes messages for a RzrqZxSecuritySold panel by their what code to the panel's update methods.
 * message.obj carries the payload, and its type depends on the code. Code 2 branches again on the
 * record's own code: TEXT_PLACED updates the stock data, and anything else shows the record
 * content in a message dialog. Codes 3 and 6 clear the panel and put the string into the code
 * input and status text; 6 also turns loading on, while 8 turns it off. Unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqZxSecuritySold;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SecuritySoldHandler extends Handler {

    final RzrqZxSecuritySold sold;

    public SecuritySoldHandler(RzrqZxSecuritySold sold) {
        this.sold = sold;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // obj must be an AppointDataResult, or the cast throws.
            RzrqZxSecuritySold.applyAppointResult(sold, (AppointDataResult) message.obj);
            break;
        case 2:
            DataRecord data = (DataRecord) message.obj;
            switch (data.getCode()) {
            case RzrqZxSecuritySold.TEXT_PLACED:
                RzrqZxSecuritySold.applyStockData(sold, data);
                break;
            default:
                sold.showMsgDialog(0, data.getContent());
                break;
            }

            break;
        case 3:
            sold.clear(true);
            // The code input may be null; the status text is still set from the same string.
            if (RzrqZxSecuritySold.getCodeInput(sold) != null) {
                RzrqZxSecuritySold.getCodeInput(sold).setText((String) message.obj);
            }

            RzrqZxSecuritySold.setStatusText(sold, (String) message.obj);

            break;
        case 4:
            RzrqZxSecuritySold.applySoldState(sold, (SoldState) message.obj);
            break;
        case 5:
            CustomToast.makeText(sold.getContext(), sold.getContext().getResources().getString(R.string.login_first), 4000, 1)
                    .show();
            break;
        case 6:
            // Loading is turned on before the panel is cleared and the new code is shown; case 8
            // turns it back off.
            RzrqZxSecuritySold.setLoading(sold, true);
            sold.clear(true);
            sold.clearFocus();
            if (RzrqZxSecuritySold.getCodeInput(sold) != null) {
                RzrqZxSecuritySold.getCodeInput(sold).setText((String) message.obj);
            }

            sold.clearFocus();
            RzrqZxSecuritySold.setStatusText(sold, (String) message.obj);

            break;
        case 7:
            // The type check drops any obj that is not a QueryResponse instead of throwing.
            if (message.obj instanceof QueryResponse) {
                RzrqZxSecuritySold.applyQueryResponse(sold, (QueryResponse) message.obj);
            }

            break;
        case 8:
            RzrqZxSecuritySold.setLoading(sold, false);
            sold.clear(false);
            RzrqZxSecuritySold.setStatusText(sold, (String) message.obj);
            break;
        default:
            break;
        }
    }

}
