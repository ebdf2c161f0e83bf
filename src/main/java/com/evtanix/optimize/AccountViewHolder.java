/*
 * Caches a row's label and icon views, kept as the row tag so that recycled rows skip the lookups.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    public TextView label;
    public ImageView icon;
    final AccountListAdapter adapter;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
