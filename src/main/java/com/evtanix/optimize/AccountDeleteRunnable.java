/*
 * Runs the deferred account removal. It asks the login's info manager to remove the entry, and
 * refreshes the list adapter only when the removal reports success.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

class AccountDeleteRunnable implements Runnable {
    final AccountDeleteClickListener listener;
    
    AccountDeleteRunnable(AccountDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (WeituoLogin.getWeituoInfoManager(listener.adapter.login).removeEntry(listener.account)) {
            WeituoLogin.getAccountListAdapter(listener.adapter.login).notifyDataSetChanged();
        }
    }
}
