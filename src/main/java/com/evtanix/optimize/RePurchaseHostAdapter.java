/*
 * Feeds a list of RePurchaseHostItem rows to an Android list: items with itemType 0 render as
 * disabled title rows, all others as menu rows showing the item's label. setItems replaces the
 * whole list and triggers a redraw, and that list is the only state the adapter methods share.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.bjhg.RePurchaseHost;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class RePurchaseHostAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList();
    final RePurchaseHost host;

    private RePurchaseHostAdapter(RePurchaseHost host) {
        this.host = host;
    }

    public RePurchaseHostAdapter(RePurchaseHost host, RePurchaseAdapterMarker marker) {
        this(host);
    }

    public void setItems(RePurchaseHostItem[] hostItems) {
        // A null array leaves the current items in place and sends no change notification.
        if (hostItems != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < hostItems.length; i++) {
                list.add(hostItems[i]);
            }
            // Swaps in a fresh list rather than editing the old one, then notifies so the list
            // view recounts and redraws.
            this.items = list;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        int count = 0;
        if (this.items != null) {
            count = this.items.size();
        }
        return count;
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // Title rows (itemType 0) are not clickable
    public boolean isEnabled(int position) {
        return ((RePurchaseHostItem) this.items.get(position)).itemType != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RePurchaseHostItem item = (RePurchaseHostItem) this.items.get(position);
        LinearLayout row;
        // Each call inflates a new row and does not reuse convertView; title rows also get their
        // position as a string tag, e.g. "3".
        if (item.itemType == 0) {
            row = (LinearLayout) LayoutInflater.from(this.host.getContext())
                    .inflate(R.layout.view_teji_title_label, null);
            ((TextView) row.findViewById(R.id.teji_title_label)).setText(item.label);
            row.setTag("" + position);
        } else {
            row = (LinearLayout) LayoutInflater.from(this.host.getContext())
                    .inflate(R.layout.view_bjhg_firstpage_list_item, null);
            ((TextView) row.findViewById(R.id.bjhg_menu_name)).setText(item.label);
        }
        return row;
    }
}
