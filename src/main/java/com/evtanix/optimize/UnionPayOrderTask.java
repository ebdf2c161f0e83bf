/*
 * Background task for the UnionPay flow: builds the auth URL from the order link, fetches its JSON
 * with a 10-second connect timeout, and reports to the caller's Handler. A response whose errno
 * parses to 0 or more yields the tn, which is sent as message 8. It also records orderNumber in
 * PaySupport's shared map under the encoded username for the later status query. Message 23 means
 * no URL could be built, and message 3 means an empty response.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayOrderTask implements Runnable {

    UnionPayOrderTask(PaySupport paySupport1, String account1, String encodedUsername1, String userId1, Activity activity1, 
            Handler handler1) {
        super();
        paySupport = paySupport1;
        this.account = account1;
        this.encodedUsername = encodedUsername1;
        this.userId = userId1;
        this.activity = activity1;
        this.handler = handler1;
    }

    @Override
    public void run() {
        String tn = null;
        // account holds the order link passed from requestUnionPayOrder.
        String s2 = paySupport.buildPayAuthUrl(account, encodedUsername, userId, activity, 1);
        if (s2 != null) {
            String jsonString = NetworkManager.getJsonStringFromUrl(s2, 10000);
            if (jsonString != null && jsonString.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String errno = jsonObject.getString("errno");
                    if (errno != null) {
                        int errnoInt = Integer.parseInt(errno);
                        // For {"errno":"0","tn":"T1","orderNumber":"N1"} tn becomes T1 and N1 is
                        // stored; a negative errno leaves tn null.
                        if (errnoInt >= 0) {
                            tn = jsonObject.getString("tn");
                            String orderNumber = jsonObject.getString("orderNumber");
                            PaySupport.getOrderNumberMap().put(encodedUsername, orderNumber);
                        }
                    }
                } catch (JSONException e) {
                    Logger.errorRemote("AM_CHARGE", "PaySupport__ requestOrderInfo:" + e.getMessage(), true);
                } catch (NumberFormatException e) {
                    Logger.errorRemote("AM_CHARGE", "PaySupport__ requestOrderInfo:" + e.getMessage(), true);
                }
                // Message 8 is sent even after a parse error, carrying a null tn, or tn alone if
                // orderNumber was missing.
                Message msg = handler.obtainMessage();
                msg.what = 8;
                msg.obj = tn;
                handler.sendMessage(msg);
            } else {
                Logger.errorRemote("AM_CHARGE", "PaySupport_ requestOrderInfo:get jsonstring failed,no data.", true);
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = 23;
            handler.sendMessage(message);
        }
    }

    final PaySupport paySupport;
    final Activity activity;
    final Handler handler;
    final String account;
    final String encodedUsername;
    final String userId;
}
