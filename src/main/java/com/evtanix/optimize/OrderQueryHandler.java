/*
 * Polls the payment state of an order, with OrderQueryTask doing the network work. Code 9 may show
 * a progress dialog, builds the query url from the account and order number in its bundle, and
 * runs a task. The task answers with 11 on success, a delayed 9 to retry, or 10 and 12 when it
 * gives up. Code 10 ends polling: it closes the dialog, drops pending 9s, and resets the order map
 * and retry count.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.lang.ref.WeakReference;

/**
 * 订单查询 消息处理类
 *
 */
class OrderQueryHandler extends Handler {

    /**
     * Held weakly so the handler does not keep a closed activity alive; every message is dropped
     * once the context is gone.
     */
    WeakReference contextRef;
    LoadingDialog progressDialog;

    public OrderQueryHandler() {
    }

    public void setContext(Context context) {
        contextRef = new WeakReference(context);
    }

    /**
     * 获得上下文
     */
    public Context getContext() {
        return contextRef != null ? (Context) contextRef.get() : null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 9:
                // Only arg1 1 shows the dialog, and only while the context is a running activity.
                if (msg.arg1 == 1) {
                    if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                        // 创建加载dialog
                        progressDialog = new LoadingDialog(getContext());
                        progressDialog.setMessage(getContext().getResources().getString(R.string.order_state_query));
                        progressDialog.show();
                    }
                }
                String account = msg.getData().getString("account");
                String orderNumber = msg.getData().getString("orderNumber");
                String url = PaySupport.getInstance().buildUnionPayUrl(account, orderNumber, getContext().getResources());
                if (url != null) {
                    TaskExecutor.getInstance().execute(new OrderQueryTask(this, url, orderNumber, account));
                } else {
                    // Without a url nothing is queried, so the dialog is closed here.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                break;
            case 10:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                removeMessages(9);
                PaySupport.getOrderNumberMap().clear();
                PaySupport.retryCount.set(0);
                break;
            case 11:
                String message = PaySupport.getInstance().getPaySuccessMessage(getContext());
                if (message != null) {
                    CustomToast.makeText(HexinApplication.getInstance(), message, 2000, 1).show();
                }
                // Success also sends code 10 to close the dialog and reset the retry state.
                sendMessage(PaySupport.obtainMessage(10));
                AppContext.recordLogout(getContext());
                break;
            case 12:
                Context appContext = HexinApplication.getInstance();
                CustomToast.makeText(appContext, appContext.getResources().getString(R.string.unpay_valid_failed), 4000, 3, 17, 50).show();
                break;
            default:
                break;
        }
    }
}
