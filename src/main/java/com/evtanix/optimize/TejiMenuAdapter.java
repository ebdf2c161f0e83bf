/*
 * Adapter for a menu of AnalysisEntry items in an AnalysisMaster, where an entry whose value is 0
 * is drawn as a disabled section title and any other entry as a selectable menu row. setItems
 * replaces the whole list and notifies the view.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.AnalysisMaster;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class TejiMenuAdapter extends BaseAdapter {
    final AnalysisMaster master;
    private ArrayList items = new ArrayList();

    private TejiMenuAdapter(AnalysisMaster master) {
        this.master = master;
    }

    public TejiMenuAdapter(AnalysisMaster master, DialogDismissClickListener4 unused) {
        this(master);
    }

    /**
     * A null array is ignored and keeps the current entries; otherwise the elements are copied
     * into a new list, so later writes to the array's slots do not reach the menu.
     */
    public void setItems(AnalysisEntry[] items) {
        if (items != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
            this.items = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw from ArrayList.get.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title entries return false, so the list does not treat them as clickable.
        return ((AnalysisEntry) this.items.get(position)).value != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalysisEntry entry = (AnalysisEntry) this.items.get(position);
        // Entries with value 0 are section titles
        if (entry.value == 0) {
            // A fresh title layout is inflated on every call and convertView is not reused; only
            // title rows get the position tag.
            LayoutInflater inflater = LayoutInflater.from(this.master.getContext());
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_teji_title_label, null);
            TextView textView = (TextView) layout.findViewById(R.id.teji_title_label);
            textView.setText(entry.label);
            layout.setTag(position + "");
            return layout;
        }
        LayoutInflater inflater2 = LayoutInflater.from(this.master.getContext());
        // Menu rows use a separate layout and carry no tag.
        LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.view_kfsjj_firstpage_list_item, null);
        TextView textView2 = (TextView) layout2.findViewById(R.id.kfsjj_menu_name);
        textView2.setText(entry.label);
        return layout2;
    }
}
