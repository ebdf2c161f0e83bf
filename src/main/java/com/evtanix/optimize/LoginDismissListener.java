/*
 * Reacts to the dialog closing by clearing the login's refresh flag. While firstShow is still set,
 * it also runs the post-login startup sequence.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoLogin;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final ShowYlxxDialogTask owner;
    
    LoginDismissListener(ShowYlxxDialogTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 取消预留信息框
        WeituoLogin.setNeedRefresh(owner.login, false);
        // ReserveMessageClickListener clears firstShow before dismissing after a valid entry. The
        // requests below run only while the flag remains set.
        if (WeituoLogin.isFirstShow(owner.login)) {
            WeituoLogin.callSendStartupRequest(owner.login);
            WeituoLogin.callResetTradeState(owner.login);
            WeituoLogin.setSpecialNotify(owner.login, true);
            UserInfo2 userInfo = AppContext.getLoginInfo();
            WeituoLogin.callPostAccountRequest(owner.login, true, userInfo.getSid());
        }
        
    }
}
