/*
 * Background task for the Alipay flow: turns the order link into an auth URL through PaySupport,
 * then either hands that URL to the PayRequester with a value of 10000 or posts message 23 to the
 * handler when no URL can be built.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class AlipayOrderTask implements Runnable {

    AlipayOrderTask(PaySupport paySupport1, String s, String s1, String s2, Context context1, PayRequester payRequester, 
            Handler handler1) {
        paySupport = paySupport1;
        account = s;
        encodedUsername = s1;
        userId = s2;
        context = context1;
        resultCallback = payRequester;
        handler = handler1;
    }

    @Override
    public void run() {
        // 用orderInfo，encodedUsername,userid作为参数，构建鉴权url
        String url = paySupport.buildPayAuthUrl(account, encodedUsername, userId, context, 0);
        // buildPayAuthUrl returns null when the link lacks op=SDKALIX or any required parameter.
        if (url != null) {
            resultCallback.startRequest(url, 10000);
        } else {
            Message message = Message.obtain();
            message.what = 23;
            handler.sendMessage(message);
        }
    }

    final String account;
    final Handler handler;
    final Context context;
    final PayRequester resultCallback;
    final String encodedUsername;
    final String userId;
    final PaySupport paySupport;
}
