/*
 * Handles the message codes that other classes post for the stock pool web client: 1 loads the
 * page for the current account, 3 shows a request-failure alert, 8 starts a pay flow, and 13, 14
 * and 15 show, dismiss and cancel a progress dialog. The progress dialog field is the only state
 * kept between messages, so one dialog at a time is tracked here.
 */
package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockPoolWebClinet;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 股票逻辑页面用来处理消息的handler
 */
public class StockPoolMessageHandler extends Handler {
    /**
     * 在ui线程里面持有对owner的实例
     */
    final StockPoolWebClinet webClient;

    public StockPoolMessageHandler(StockPoolWebClinet webClient) {
        this.webClient = webClient;
    }

    /**
     * 显示和关闭的dialog
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // 加载股票池网页
            // account stays empty without login info; an anonymous user's account is used as is; a
            // logged-in account that differs from the one the web client recorded ends the case
            // before any load.
            String account = "";
            String mobile = Build.MODEL;
            UserInfo2 userInfo = AppContext.getLoginInfo();
            if (userInfo != null) {
                if(!userInfo.isAnonymous()) {
                    account = userInfo.getAccount();
                    if (account != null && !"".equals(account)) {
                        if (!account.equals(StockPoolWebClinet.getAccount(webClient))) {
                            // 账号与页面记录的不一致时不加载
                            break;
                        }
                    }
                }else {
                    account = userInfo.getAccount();
                }
            }
            StringBuilder sb = new StringBuilder();
            // E.g. account 123 on device model X gives the configured stock pool URL followed by
            // ?account=123&mobile=X.
            sb.append(webClient.getResources().getString(R.string.stock_pool_url));
            sb.append("?account=");
            sb.append(account);
            sb.append("&mobile=");
            sb.append(mobile);
            String url = sb.toString();
            // Setting ready makes onPageFinished in StockPoolWebViewClient clear history once more
            // when this load completes.
            StockPoolWebClinet.setReady(webClient, true);
            // History is cleared both before and after starting the load, so earlier pages are
            // dropped from back navigation.
            StockPoolWebClinet.getBrowser(webClient).clearHistory();
            StockPoolWebClinet.getBrowser(webClient).loadCustomerUrl(url);
            StockPoolWebClinet.getBrowser(webClient).clearHistory();
            break;
        case 8:
            AbstractUIManager abstractUIManager = AppContext.getActivityHolder();
            if (abstractUIManager != null) {
                PaySupport payInfo = PaySupport.getInstance();
                payInfo.startUnionPay(msg, abstractUIManager.getActivity());
            }
            break;
        case 3: // 请求失败提示
            // Title and text come from string resources of the web client's own context.
            DialogHelper.showAlert(webClient.getContext(), webClient.getContext().getResources().getString(R.string.revise_notice),
                    webClient.getContext().getResources().getString(R.string.order_request_fail));
            break;
            case 13: // 显示进度框
                DialogInterface.OnCancelListener cancelListener = null;
                // A new dialog is only created when none is showing; a repeated 13 while one is
                // showing leaves cancelListener null and changes nothing.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    cancelListener = (DialogInterface.OnCancelListener) msg.obj;
                    Bundle data = msg.getData();
                    msg.getData();
                    // These keys must match those put in the bundle by showProgressDialog.
                    String body = data.getString("progressDialigBody");// 获取对话框消息正文
                    String title = data.getString("progressDialigTitle");// 获取对话框标题
                    if (StockPoolWebClinet.getHostContext(webClient) != null) {
                        // The last two arguments make the dialog indeterminate and cancelable, so
                        // pressing back can reach the cancel listener.
                        progressDialog = ProgressDialog.show(StockPoolWebClinet.getHostContext(webClient), title, body, true,
                                true); // 弹出进度框
                    }
                }
                // The listener from msg.obj is attached only to a dialog created just above.
                if (cancelListener != null && progressDialog != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
                break;
            case 14: // 关闭进度框
                if (StockPoolWebClinet.getHostContext(webClient) != null) {
                    // dismiss closes the dialog without calling its cancel listener, unlike cancel
                    // in case 15.
                    if (progressDialog != null) progressDialog.dismiss();
                }
                break;
            case 15: // 取消进度框
                if (StockPoolWebClinet.getHostContext(webClient) != null) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // cancel calls the attached cancel listener before closing, and only runs
                        // while the dialog is showing.
                        progressDialog.cancel();
                    }
                }
                break;
            default:
                break;
        }
    }
}
