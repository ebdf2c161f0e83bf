/*
 * Checks one order's payment state once and reports to its OrderQueryHandler: code 11 on success,
 * a delayed code 9 that repeats the query, or codes 10 then 12 once no retry delay is left.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Message;

/**
 * 订单查询任务
 *
 */
class OrderQueryTask implements Runnable {

    final OrderQueryHandler owner;
    /**
     * Holds the query url built by the handler, not a result.
     */
    final String result;
    final String orderNumber;
    final String account;

    OrderQueryTask(OrderQueryHandler owner, String result, String orderNumber, String account) {
        this.owner = owner;
        this.result = result;
        this.orderNumber = orderNumber;
        this.account = account;
    }

    @Override
    public void run() {
        // The order state is fetched from the query url before the success check.
        boolean isOrderInfoSuccess = PaySupport.isOrderInfoSuccess(NetworkManager.getJsonStringFromUrl(result, 10000));
        Message msg;
        if (isOrderInfoSuccess) {
            msg = PaySupport.obtainMessage(11, orderNumber);
            owner.sendMessage(msg);
        } else {
            // A positive delay reposts code 9 with the same account and order number; zero or less
            // ends polling.
            long delay = PaySupport.nextRetryDelay();
            if (delay > 0) {
                Bundle data = new Bundle();
                data.putString("account", account);
                data.putString("orderNumber", orderNumber);
                msg = PaySupport.obtainMessage(9, data);
                owner.sendMessageDelayed(msg, delay);
            } else {
                // Code 10 is queued before 12, so the dialog is closed before the failure toast.
                msg = PaySupport.obtainMessage(10, orderNumber);
                owner.sendMessage(msg);
                Message msgFail = PaySupport.obtainMessage(12);
                owner.sendMessage(msgFail);
            }
        }
    }
}
