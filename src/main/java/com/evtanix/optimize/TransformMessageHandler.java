/*
 * Handler that passes results and reset commands to the transform page by message code. Codes 1
 * and 3 hand a result object to the page's handlers, 4 clears the amount and both password fields,
 * 5 clears the two query password fields, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class TransformMessageHandler extends Handler {
    final RzrqYzzzTransform owner;

    private TransformMessageHandler(RzrqYzzzTransform transform) {
        this.owner = transform;
    }

    /**
     * The second argument is ignored; it only exposes the private constructor.
     */
    public TransformMessageHandler(RzrqYzzzTransform transform, com.evtanix.optimize.BankNameUpdater compilerMarker) {
        this(transform);
    }

    @Override
    public void handleMessage(Message msg) {
        // For codes 1 and 3, msg.obj must match the type it is cast to, or the cast throws
        // ClassCastException.
        switch (msg.what) {
            case 1:
                RzrqYzzzTransform.handleAppointDataResult(this.owner, (AppointDataResult) msg.obj);
                return;
            case 3:
                RzrqYzzzTransform.handleStockDataMessage(this.owner, (DataRecord) msg.obj);
                return;
            case 4:
                RzrqYzzzTransform.getAmountInput(this.owner).setText("");
                RzrqYzzzTransform.getBankPasswordInput(this.owner).setText("");
                RzrqYzzzTransform.getFundPasswordInput(this.owner).setText("");
                return;
            case 5:
                RzrqYzzzTransform.getQueryBankPasswordInput(this.owner).setText("");
                RzrqYzzzTransform.getQueryFundPasswordInput(this.owner).setText("");
                return;
            default:
                return;
        }
    }
}
