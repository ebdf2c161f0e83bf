/*
 * Handler that drives the login page's progress dialog and login layout from message codes. 13
 * shows a progress dialog, taking its title and body from the message bundle and an optional
 * cancel listener from msg.obj. 14 dismisses the dialog, 15 cancels it, 20 shows the login layout
 * and 21 hides it with GONE. The dialog cases first check that the activity exists and is not
 * finishing.
 */
package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.NewLogin;

/**
 * 登录界面的message消息队列处理器
 */
public class LoginMessageHandler2 extends Handler {

    final NewLogin loginPage;

    public LoginMessageHandler2(NewLogin loginPage) {
        this.loginPage = loginPage;
    }

    public void handleMessage(Message msg) {
        DialogInterface.OnCancelListener cancelListener = null;
        switch (msg.what) {
            case 13:
                // A dialog is created only when none exists or the current one is hidden, so
                // repeated 13 messages do not stack dialogs.
                if (NewLogin.getProgressDialog(loginPage) == null || (NewLogin.getProgressDialog(loginPage) != null &&
                        !NewLogin.getProgressDialog(loginPage).isShowing())) {
                    // msg.obj must be null or an OnCancelListener; any other object makes this
                    // cast throw ClassCastException.
                    cancelListener = (DialogInterface.OnCancelListener) msg.obj;
                    Bundle bundle = msg.getData();
                    bundle = msg.getData();
                    String content = bundle.getString("progressDialigBody");
                    String title = bundle.getString("progressDialigTitle");
                    if (NewLogin.getActivity(loginPage) != null &&
                            !NewLogin.getActivity(loginPage).isFinishing()) {
                        // The two true arguments make the dialog indeterminate and cancelable, so
                        // a back press can trigger the cancel listener attached below.
                        NewLogin.setProgressDialog(loginPage, ProgressDialog.show(NewLogin.getActivity(loginPage),
                                title, content, true, true));
                    }
                }
                // cancelListener is non-null only when the creation branch ran. A 13 message that
                // arrives while a dialog is showing therefore leaves that dialog's listener
                // unchanged.
                if (cancelListener != null && NewLogin.getProgressDialog(loginPage) != null) {
                    NewLogin.getProgressDialog(loginPage).setOnCancelListener(cancelListener);
                }
                break;

            case 14:
                if (NewLogin.getActivity(loginPage) != null
                        && !NewLogin.getActivity(loginPage).isFinishing()
                        && NewLogin.getProgressDialog(loginPage) != null) {
                    NewLogin.getProgressDialog(loginPage).dismiss();
                }
                break;
            case 15:
                if (NewLogin.getActivity(loginPage) != null
                        && !NewLogin.getActivity(loginPage).isFinishing()
                        && NewLogin.getActivity(loginPage) != null
                        && !NewLogin.getActivity(loginPage).isFinishing()
                        && NewLogin.getProgressDialog(loginPage) != null
                        && NewLogin.getProgressDialog(loginPage).isShowing()) {
                    // Unlike the dismiss in case 14, cancel() also fires the OnCancelListener
                    // attached in case 13.
                    NewLogin.getProgressDialog(loginPage).cancel();
                }
                break;
            case 20:
                if (NewLogin.getLoginLayout(loginPage).getVisibility() != View.VISIBLE) {
                    NewLogin.getLoginLayout(loginPage).setVisibility(View.VISIBLE);
                }
                break;
            case 21:
                // GONE, unlike INVISIBLE, also removes the login layout's space from the screen.
                if (NewLogin.getLoginLayout(loginPage).getVisibility() != View.GONE) {
                    NewLogin.getLoginLayout(loginPage).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
