/*
 * Touch handler on an account row's label that schedules an AccountItemPostRunnable to select that
 * account.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

class AccountItemTouchListener implements View.OnTouchListener {
    final AccountListAdapter adapter;
    final TransAutoReloginParams account;
    
    AccountItemTouchListener(AccountListAdapter adapter, TransAutoReloginParams account) {
        this.adapter = adapter;
        this.account = account;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event posts a runnable, not just a completed tap, and returning true
        // consumes those events.
        adapter.login.post(new AccountItemPostRunnable(this));
        return true;
    }
}
