/*
 * List adapter for the XtlcFirstPage menu, holding FirstPageMenuItem4 entries that are either
 * section titles (kind 0) or clickable rows. setItems copies an array into a fresh list and tells
 * the view to redraw. getView inflates a title layout or a row layout by item kind, and isEnabled
 * uses the same kind test so titles ignore clicks.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xtlc.XtlcFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class FirstPageMenuAdapter3 extends BaseAdapter {
    private ArrayList items;
    final XtlcFirstPage page;

    private FirstPageMenuAdapter3(XtlcFirstPage page) {
        this.items = new ArrayList();
        this.page = page;
    }

    /**
     * The second argument is ignored; this public constructor only delegates to the private one.
     */
    public FirstPageMenuAdapter3(XtlcFirstPage page, FirstPageDismissListener3 unused) {
        this(page);
    }

    public void setItems(FirstPageMenuItem4[] menuItems) {
        // A null array keeps the current items and skips the change notification.
        if(menuItems != null) {
            ArrayList list = new ArrayList();

            for(int i = 0; i < menuItems.length; ++i) {
                list.add(menuItems[i]);
            }

            // Swapping in a new list, rather than editing the old one, drops every entry from a
            // previous call.
            this.items = list;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    // Items of kind 0 are section titles and cannot be clicked
    @Override
    public boolean isEnabled(int position) {
        return ((FirstPageMenuItem4)this.items.get(position)).kind != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstPageMenuItem4 item = (FirstPageMenuItem4)this.items.get(position);
        LinearLayout layout;
        if(item.kind == 0) {
            // convertView is never reused, so every call inflates a new layout; title rows also
            // carry their position as a string tag, e.g. "3" for position 3.
            layout = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_teji_title_label, (ViewGroup)null);
            ((TextView)layout.findViewById(R.id.teji_title_label)).setText(item.label);
            layout.setTag("" + position);
        } else {
            layout = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, (ViewGroup)null);
            ((TextView)layout.findViewById(R.id.kfsjj_menu_name)).setText(item.label);
        }

        return layout;
    }
}
