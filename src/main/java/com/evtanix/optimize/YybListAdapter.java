/*
 * Supplies the rows of the pass-type popup from the change_pass_type string array, reloaded on
 * each refresh. Each row shows one string with its icon hidden. Touching the text selects that
 * entry through YybItemTouchListener, which relies on the row index lining up with the login's
 * pass-type id array.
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

public class YybListAdapter extends BaseAdapter {
    final WeituoLogin login;
    
    String[] items;
    private LayoutInflater inflater = LayoutInflater.from(WeituoLogin.getStaticContext());

    public YybListAdapter(WeituoLogin owner) {
        this.login = owner;
        items = login.getContext().getResources().getStringArray(R.array.change_pass_type);
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int index) {
        return items == null ? null : items[index];
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    

    @Override
    public void notifyDataSetChanged() {
        items = login.getContext().getResources().getStringArray(R.array.change_pass_type);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        String item = items[index];
        ListItemHolder2 holder = null;
        if (view == null) {
            holder = new ListItemHolder2(this);
            view = inflater.inflate(R.layout.component_weituo_login_yyb_list_item, null);
            holder.text = (TextView) view.findViewById(R.id.yyb_text);
            holder.icon = (ImageView) view.findViewById(R.id.image_icon);
            // The icon is hidden once, when the row is created, so recycled rows keep it hidden.
            holder.icon.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder2) view.getTag();
        }

        holder.text.setText(item);
        // A fresh listener carries this row's index and text because a recycled row can be bound
        // to another entry.
        holder.text.setOnTouchListener(new YybItemTouchListener(this, index, item));
        return view;
    }

}
