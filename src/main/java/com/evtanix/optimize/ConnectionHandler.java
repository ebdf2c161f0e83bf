/*
 * Turns numeric codes posted by ConnectionManager and its helpers into UI work on the manager's
 * dialogs and toasts. It reads and replaces the manager's waitingDialog, progressDialog and
 * timeoutDialog fields, so those dialogs are created and closed here, on this handler's looper.
 * Code 6 shows the waiting dialog and starts the request timer, and 5 stops both. Code 7, posted
 * by the timeout task, raises the retry alert, and 8 closes it. Code 4 shows a connection tip, and
 * 1 cancels it.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 消息队列，处理连接提示信息
 */
public class ConnectionHandler extends Handler {

    final ConnectionManager owner;

    /**
     * Activity the current progressDialog was built for; code 4 replaces a dialog that belongs to
     * another activity.
     */
    private Activity progressOwner;

    public ConnectionHandler(ConnectionManager target) {
        owner = target;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // Errors while closing the tip dialog are ignored so the remaining codes are
                    // still handled.
                    owner.cancelWaiting();
                } catch (Exception e) {

                }
                break;
            case 3:
                CustomToast.makeText(owner.activity, "连接失败", 2000, 3).show();
                break;
            case 4:
                try {
                    // The tip text arrives as msg.obj from showTip. The dialog is bound to the
                    // activity that is current now, not to the manager's activity field.
                    String msgTip = (String) msg.obj;
                    Activity ctx = (AppContext.getActivityHolder() == null) ? null : AppContext.getActivityHolder().getActivity();
                    owner.cancelWaiting();
                    if (ctx != null) {
                        OnBackKeyListener listener = new ReconnectCallback(this);
                        // A dialog built for another activity is cancelled and dropped, since it
                        // belongs to that activity's window.
                        if (owner.progressDialog != null && progressOwner != ctx) {
                            try {
                                if (owner.progressDialog.isShowing()) {
                                    owner.progressDialog.cancel();
                                }
                            } catch (Exception e) {

                            }
                            owner.progressDialog = null;
                        }
                        if (owner.progressDialog == null) {
                            owner.progressDialog = new LoadingDialog(ctx);
                            owner.progressDialog.setListener(listener);
                            progressOwner = ctx;
                        } else {
                            // A reused dialog is closed before its message is changed and it is
                            // shown again.
                            if (owner.progressDialog.isShowing()) {
                                owner.progressDialog.cancel();
                            }
                        }
                        owner.progressDialog.setMessage(msgTip);
                        owner.progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // Stopping the timer first keeps the timeout task from posting 7 after the reply
                // has arrived.
                owner.cancelTimeout();
                try {
                    if (owner.waitingDialog != null && owner.waitingDialog.isShowing()) {
                        owner.waitingDialog.dismiss();
                        owner.waitingDialog = null;
                    }
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    // Any earlier timeout task is cancelled before startTimeout schedules a new
                    // one, so at most one is pending. The first request builds the dialog; later
                    // ones show it again if it is hidden.
                    owner.cancelTimeout();
                    if (owner.activity != null) {
                        if (owner.waitingDialog == null) {
                            owner.waitingDialog = new LoadingDialog(owner.activity);
                            owner.waitingDialog.setMessage(owner.activity.getResources().getString(R.string.waiting_dialog_notice));
                        } else {
                            if (owner.waitingDialog != null && !owner.waitingDialog.isShowing()) {
                                owner.waitingDialog.show();
                            }
                        }
                        owner.startTimeout();
                    }
                } catch (Exception e) {
                    // On failure the spinner is stopped and the reference dropped, so the next
                    // code 6 builds a fresh dialog.
                    if (owner.waitingDialog != null) {
                        owner.waitingDialog.stopSpin();
                    }
                    owner.waitingDialog = null;
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    if (owner.timeoutDialog != null) {
                        try {
                            owner.timeoutDialog.cancel();
                        } catch (Exception e) {

                        }
                        owner.timeoutDialog = null;
                    }
                } catch (Exception e) {

                }
                break;
            case 7:
                try {
                    // The trade side is told about the timeout before the alert is built.
                    AppContext.sendTradeEvent(0, -1);
                    if (Logger.isRemoteLogEnabled())
                        Logger.sendTrace("timeout", -1, -1, -1,
                                "AMConnectionManager_WHAT_SHOW_SEND_TIMEOUT_DIALOG::info=showTimeoutDialog");
                    if (owner.waitingDialog != null) {
                        owner.waitingDialog.cancel();
                    }
                    if (owner.timeoutDialog != null) {
                        try {
                            owner.timeoutDialog.cancel();
                        } catch (Exception e) {

                        }
                        owner.timeoutDialog = null;
                    }
                    // The retry button reconnects every server. Closing the alert by any means
                    // clears owner.timeoutDialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                    builder.setTitle("请求超时");
                    builder.setMessage(owner.activity.getResources().getString(R.string.network_time_out_retry_message));
                    //////////////////////重新链接
                    builder.setPositiveButton("重新联网", new RetryClickListener(this));
                    builder.setNegativeButton("取消", null);
                    owner.timeoutDialog = builder.show();
                    owner.timeoutDialog.setOnDismissListener(new TimeoutDismissListener2(this));
                } catch (Exception e) {

                }
                break;
            case 9:
                // Posted when the reply to a resent packet arrives. It writes true into
                // push_setting.dat under the user's account, or under is_new_push when there is no
                // login info, but only when login is not required and an activity is set.
                if (!AppContext.isLoginRequired() && owner.activity != null) {
                    SharedPreferences sp = owner.activity.getSharedPreferences("push_setting.dat",
                            Context.MODE_PRIVATE);
                    if (sp != null) {
                        SharedPreferences.Editor ed = sp.edit();
                        UserInfo2 info = AppContext.getLoginInfo();
                        if (info != null)
                            ed.putBoolean(info.getAccount(), true);
                        else
                            ed.putBoolean("is_new_push", true);
                        ed.commit();
                    }
                }
                break;
            default:
                break;
        }

    }
}
