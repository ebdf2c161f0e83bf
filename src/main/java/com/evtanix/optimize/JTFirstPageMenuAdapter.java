/*
 * List adapter for a JTFirstPage menu that keeps JTFirstPageMenuItem entries in an ArrayList and
 * inflates one of two row layouts per entry. Entries with itemType 0 render as title labels and
 * are reported disabled. Every other type renders as a menu row with its title. setItems swaps in
 * a new list and triggers a redraw.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.jt.JTFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class JTFirstPageMenuAdapter extends BaseAdapter {
    final JTFirstPage owner;
    /**
     * Starts empty, so getCount returns 0 before setItems is called. The list holds plain Objects
     * that each method casts back to JTFirstPageMenuItem.
     */
    private ArrayList items;

    private JTFirstPageMenuAdapter(JTFirstPage owner) {
        this.items = new ArrayList();
        this.owner = owner;
    }

    /**
     * The FirstPageAdapterSentinel argument is never read; it only selects this public
     * constructor.
     */
    public JTFirstPageMenuAdapter(JTFirstPage owner, FirstPageAdapterSentinel unused) {
        this(owner);
    }

    public void setItems(JTFirstPageMenuItem[] values) {
        // A null array keeps the current items and skips the redraw, while an empty array clears
        // the list.
        if (values != null) {
            ArrayList list = new ArrayList();
            for (int index = 0; index < values.length; index++) {
                list.add(values[index]);
            }
            this.items = list;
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

    public boolean isEnabled(int position) {
        JTFirstPageMenuItem item = (JTFirstPageMenuItem) items.get(position);
        // Title rows (type 0) return false, so the list does not treat them as clickable.
        return item.itemType != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        JTFirstPageMenuItem item = (JTFirstPageMenuItem) items.get(position);
        // convertView is ignored, so each call inflates a fresh row.
        if (item.itemType == 0) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView) view.findViewById(R.id.teji_title_label)).setText(item.title);
            // Only title rows get a tag, which is their position as a string; for example,
            // position 3 becomes "3".
            view.setTag("" + position);
            return view;
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
        ((TextView) view.findViewById(R.id.kfsjj_menu_name)).setText(item.title);
        return view;
    }
}
