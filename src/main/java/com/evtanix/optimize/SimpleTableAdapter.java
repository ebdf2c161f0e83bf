/*
 * Shows SimpleTableRow entries as rows with code, name and detail columns, inflated from
 * view_simple_table_item2. The constructor starts with an empty list, and callers fill the list
 * returned by getItems directly, then notify the adapter of the change.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class SimpleTableAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public SimpleTableAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Returns the live list, not a copy. Every element must be a SimpleTableRow, or the casts in
     * getView and getCode fail.
     */
    public ArrayList getItems() {
        return this.items;
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public Object getItem(int position) {
        if (this.items != null && this.items.size() > position) {
            return this.items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Rows keep no holder, so the views are looked up and the theme color is applied on every
     * bind. A position past the list leaves the recycled texts unchanged.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        if (convertView != null) {
            rowView = convertView;
        } else {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.view_simple_table_item2, parent, false);
        }
        TextView codeView = (TextView)rowView.findViewById(R.id.search_log_list_item0);
        TextView nameView = (TextView)rowView.findViewById(R.id.search_log_list_item1);
        TextView detailView = (TextView)rowView.findViewById(R.id.search_log_list_item2);
        int color = ThemeManager.getColorValue(this.context, R.color.textblack);
        codeView.setTextColor(color);
        nameView.setTextColor(color);
        detailView.setTextColor(color);
        if (!(this.items == null || this.items.size() <= position)) {
            SimpleTableRow item = (SimpleTableRow) this.items.get(position);
            codeView.setText(item.code);
            nameView.setText(item.name);
            detailView.setText(item.detail);
        }
        return rowView;
    }

    /**
     * A null list gives null, but a position outside the list throws from ArrayList.get.
     */
    public String getCode(int position) {
        if (this.items != null) {
            return ((SimpleTableRow) this.items.get(position)).code;
        }
        return null;
    }
}
