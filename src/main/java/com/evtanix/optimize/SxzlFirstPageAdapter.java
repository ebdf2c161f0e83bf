/*
 * List adapter for the first-page menu, backed by a list of FirstPageMenuItem. Items of type 0
 * render as title labels and are disabled; every other type renders as a clickable menu row.
 * setItems replaces the whole list and notifies observers.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.SxzlXinanFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class SxzlFirstPageAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setItems runs.
     */
    private ArrayList items;
    final SxzlXinanFirstPage page;

    private SxzlFirstPageAdapter(SxzlXinanFirstPage page) {
        this.items = new ArrayList();
        this.page = page;
    }

    public SxzlFirstPageAdapter(SxzlXinanFirstPage page, ConstructorMarker marker) {
        this(page);
    }

    public void setItems(FirstPageMenuItem[] value) {
        // A null array keeps the current items and skips the change notification.
        if (value != null) {
            ArrayList arr = new ArrayList();
            for (int i = 0; i < value.length; i++) {
                arr.add(value[i]);
            }
            this.items = arr;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false for type 0 makes those title rows non-clickable as list items.
     */
    public boolean isEnabled(int position) {
        return ((FirstPageMenuItem) items.get(position)).type != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view;
        FirstPageMenuItem item = (FirstPageMenuItem) items.get(position);
        if (item.type == 0) {
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView) view.findViewById(R.id.teji_title_label)).setText(item.name);
            // Only title rows get a tag: the position as a string, for example "3" for position 3.
            view.setTag("" + position);
        } else {
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
            ((TextView) view.findViewById(R.id.kfsjj_menu_name)).setText(item.name);
        }

        return view;
    }
}
