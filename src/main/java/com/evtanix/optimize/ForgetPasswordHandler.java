package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.qs.guojin.GJForgetPassword;

/**
 * 忘记密码页面的消息处理：13 显示进度框，15 取消进度框
 */
public class ForgetPasswordHandler extends Handler {
    final GJForgetPassword page;

    private ProgressDialog progressDialog = null;

    public ForgetPasswordHandler(GJForgetPassword page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 13: // 显示进度框
                if (progressDialog == null || !progressDialog.isShowing()) {
                    Bundle data = msg.getData();
                    String body = data.getString("progressDialigBody");
                    String title = data.getString("progressDialigTitle");
                    progressDialog = ProgressDialog.show(GJForgetPassword.getHostContext(page), title, body, true, true);
                }
                break;
            case 15: // 取消进度框
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                break;
            default:
                break;
        }
    }
}
