/*
 * Dispatches login-screen messages by their what code. Code 0 applies the login mode carried in
 * obj, and code 1 clears every input field. Code 5 clears the trade password, sends a request
 * carrying arg1, then updates the yyb list with arg1 and fills the saved account. Other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginHandler extends Handler {
    final WeituoLogin login;

    public LoginHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            WeituoLogin.callApplyLoginMode(login, msg.obj);
            break;
        case 1: {
            WeituoLogin.getEditAccount(login).setText("");
            WeituoLogin.getEditComPassword(login).setText("");
            WeituoLogin.getEditDynamicPassword(login).setText("");
            WeituoLogin.getEditTradePassword(login).setText("");
            // The pass-type field is the only one checked for null before it is cleared.
            if (WeituoLogin.getPassTypeEdit(login) != null) {
                WeituoLogin.getPassTypeEdit(login).setText("");
            }
        }
            break;
        case 5:
            WeituoLogin.getEditTradePassword(login).setText("");
            // The request body is CRLF-separated key=value lines, with no terminator after the
            // last line. msg.arg1 becomes the sole control value.
            StringBuffer sendStr = new StringBuffer();
            sendStr.append("reqtype=").append("262144").append("\r\n");
            sendStr.append("ctrlcount=1").append("\r\n");
            sendStr.append("ctrlid_0=").append("36609").append("\r\n");
            sendStr.append("ctrlvalue_0=").append(msg.arg1).append("\r\n");
            sendStr.append("reqctrl=").append("4483");
            AppContext.sendRequest(2602, 1803, WeituoLogin.callGetSecurityLevel(login), sendStr.toString());
            WeituoLogin.callUpdateYybList(login, WeituoLogin.getYybList(login), msg.arg1);
            WeituoLogin.callFillSavedAccount(login);
            break;
        }
    }
}
