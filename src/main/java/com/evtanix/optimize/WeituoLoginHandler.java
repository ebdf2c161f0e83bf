/*
 * Handler for the login page's result messages, and every message first clears the page's
 * login-in-progress flag. Message 100, for a user whose getAge() is 2, forwards the account state
 * and, when the page's result code is 0, the pending page request. It then returns the page to its
 * previous screen. Message 101 reports the text in obj in a way chosen by arg1.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

public class WeituoLoginHandler extends Handler {
    final PagenaviWeituoLoginXiNan page;

    public WeituoLoginHandler(PagenaviWeituoLoginXiNan page){
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        // Cleared before the switch, so any message, even an unknown code, ends the in-progress
        // state.
        PagenaviWeituoLoginXiNan.setLoginInProgress(this.page, false);
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        switch (message.what) {
            case 100: //(营业部信息读取成功)
                Log.d("PagenaviWeituoLoginXiNan", "营业部信息读取成功");
                UserInfo user = userInfoManager.getUser();
                if (user.getAge() == 2) {
                    PagenaviWeituoLoginXiNan.forwardAccountState(this.page, true);
                    if (PagenaviWeituoLoginXiNan.getResultCode(this.page) == 0) {
                        PagenaviWeituoLoginXiNan.forwardPageRequest(this.page);
                    }
                }
                page.backToBefore();
                break;
            case 101:
                String text = String.valueOf(message.obj);
                int flag = message.arg1;
                // Empty text falls back to a fixed default message.
                if (text == null || "".equals(text)) {
                    text = "用户信息查询失败";
                }
                // With -1 the text is toasted. With -2 an error is reported only for a NONUSER
                // login. Any other flag toasts unless the text is "[]".
                if (flag == -1) {
                    showToast(text);
                } else if (flag == -2) {
                    AccountType loginType = userInfoManager.getLoginType();
                    if (AccountType.NONUSER == loginType) {
                        PagenaviWeituoLoginXiNan.forwardNonuserError(this.page);
                    }
                } else {
                    if (!"[]".equals(text)) {
                        showToast(text);
                    }
                }
                break;
        }
    }

    public void showToast(String detailMsg) {
        CustomToast.makeText(
                page.getContext(), detailMsg, 4000, 1).show();
    }
}
