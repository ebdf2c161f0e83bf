/*
 * Replaces the embedded login browser's JavaScript alert and confirm boxes with native dialogs,
 * and tracks page loading. Each dialog cannot be cancelled and resolves its JsResult only through
 * a button listener, so the script waits until a button is pressed. onProgressChanged clears the
 * page's pending-progress flag once loading passes 10 percent.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.NewLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 登录界面内嵌H5的JS弹出窗口事件监听实现类
 */
public class LoginWebChromeClient extends WebChromeClient {

    final NewLogin loginPage;

    public LoginWebChromeClient(NewLogin loginPage) {
        this.loginPage = loginPage;
    }

    /**
     * 内嵌WebView上alert弹出窗口回调
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        new AlertDialog.Builder(NewLogin.getActivity(loginPage))
                .setTitle(R.string.revise_notice)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new LoginJsAlertListener(this, result))
                .setCancelable(false).create().show();

        // Returning true tells the WebView that this client handles the alert, so the WebView
        // shows no default dialog.
        return true;
    }

    /**
     * 内嵌WebView上confirm弹出窗口回调
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        String buttonFirstStr = "取消";
        String buttonSecondStr = "确定";
        String title = loginPage.getResources().getString(R.string.revise_notice);
        String realMsg = message;
        if (message != null) {
            // A message that splits into exactly three parts gives the text, the first button
            // label and the second button label. Any other message is shown unchanged with the 取消
            // and 确定 buttons.
            String[] response = StringUtils.split(message, "^");//用a^b^c的协议传递信息
            if (response.length == 3) {
                realMsg = response[0];
                buttonFirstStr = response[1];
                buttonSecondStr = response[2];
                if (buttonSecondStr.equalsIgnoreCase("登录邮箱")) {
                    title = "注册成功";
                }
            }
        }
        // Buttons are added after create() through setButton and setButton2. The first label goes
        // on the positive slot, wired to cancel the JsResult; the second goes on the negative
        // slot, wired to confirm it.
        Dialog dlg = new AlertDialog.Builder(NewLogin.getActivity(loginPage))
                .setTitle(title)
                .setMessage(realMsg)
                .setCancelable(false)
                .create();
        ((AlertDialog) dlg).setButton(buttonFirstStr,
                new LoginJsConfirmButtonListener(this, result));
        ((AlertDialog) dlg).setButton2(buttonSecondStr,
                new LoginJsConfirmSecondListener(this, result));
        dlg.show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress reports of 10 or less leave the pending flag set; the first report above 10
        // clears it.
        if (NewLogin.isProgressPending(loginPage)) {
            if (newProgress > 10) {
                NewLogin.setProgressPending(loginPage, false);
            }
        }
    }
}
