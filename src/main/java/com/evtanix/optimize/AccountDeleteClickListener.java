/*
 * Click handler for an account row's delete icon; it defers removal of its bound account by
 * posting an AccountDeleteRunnable through the login's post method.
 */
package com.evtanix.optimize;

import android.view.View;

class AccountDeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final TransAutoReloginParams account;

    AccountDeleteClickListener(AccountListAdapter adapter, TransAutoReloginParams account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        adapter.login.post(new AccountDeleteRunnable(this));
    }

}
