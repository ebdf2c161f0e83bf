/*
 * Supplies the saved-account dropdown rows, reading the account list from the login's info manager
 * on construction and on each refresh. Each row shows an account key. Touching the label selects
 * that account and clicking the icon deletes it, both through runnables posted back through the
 * login. Rows are recycled with a holder kept in the view tag.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
    final WeituoLogin login;
    /**
     * Raw list whose elements getView casts to TransAutoReloginParams. It may be null, which
     * getCount treats as empty.
     */
    ArrayList accounts;
    private LayoutInflater inflater = LayoutInflater.from(WeituoLogin.getStaticContext());

    public AccountListAdapter(WeituoLogin owner) {
        this.login = owner;
        accounts = WeituoLogin.getWeituoInfoManager(login).getCurrentList();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int index) {
        return accounts == null ? null : accounts.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads before notifying, so that getCount and getView see the manager's current list.
        accounts = WeituoLogin.getWeituoInfoManager(login).getCurrentList();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        final TransAutoReloginParams account = (TransAutoReloginParams) accounts.get(index);
        AccountViewHolder holder = null;
        if (view == null) {
            holder = new AccountViewHolder(this);
            view = inflater.inflate(R.layout.item_weituo_muti_accout, null);
            holder.label = (TextView) view.findViewById(R.id.accout);
            holder.icon = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (AccountViewHolder) view.getTag();
        }

        holder.label.setText(account.key);
        // Listeners are made anew on every bind because a recycled row may now show a different
        // account.
        holder.label.setOnTouchListener(new AccountItemTouchListener(this, account));
        holder.icon.setOnClickListener(new AccountDeleteClickListener(this, account));
        return view;
    }
}
