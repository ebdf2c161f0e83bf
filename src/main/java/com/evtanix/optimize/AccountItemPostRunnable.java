/*
 * Completes an account pick on a later pass: it closes the account list popup and copies the
 * chosen account's key into the account input field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

class AccountItemPostRunnable implements Runnable {
    final AccountItemTouchListener listener; 
    
    AccountItemPostRunnable(AccountItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WeituoLogin.getAccountListPopup(listener.adapter.login).dismiss();
        WeituoLogin.getEditAccount(listener.adapter.login).setText(listener.account.key);
    }
}
