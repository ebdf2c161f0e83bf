package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * List adapter that shows each SimpleTableRow as three text cells: code, name and detail.
 */
public class SimpleTableAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public SimpleTableAdapter(Context c) {
        this.context = c;
        this.items = new ArrayList();
    }

    /**
     * Returns the live list itself, so callers that add rows must call notifyDataSetChanged
     * afterwards.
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

    public Object getItem(int arg0) {
        // An index past the end gives null rather than throwing.
        if (this.items != null && this.items.size() > arg0) {
            return this.items.get(arg0);
        }
        return null;
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View suggestView;
        if (arg1 != null) {
            suggestView = arg1;
        } else {
            // Inflates with the parent but does not attach, as an adapter row must.
            suggestView = LayoutInflater.from(this.context).inflate(R.layout.view_simple_table_item2, arg2, false);
        }
        TextView tx0 = (TextView)suggestView.findViewById(R.id.search_log_list_item0);
        TextView tx1 = (TextView)suggestView.findViewById(R.id.search_log_list_item1);
        TextView tx2 = (TextView)suggestView.findViewById(R.id.search_log_list_item2);
        // The theme color is applied to every view, reused or new, so recycled rows pick up theme
        // changes.
        int color = ThemeManager.getColorValue(this.context, R.color.textblack);
        tx0.setTextColor(color);
        tx1.setTextColor(color);
        tx2.setTextColor(color);
        // Reused views keep their old text when the index is out of range.
        if (!(this.items == null || this.items.size() <= arg0)) {
            SimpleTableRow item = (SimpleTableRow) this.items.get(arg0);
            tx0.setText(item.code);
            tx1.setText(item.name);
            tx2.setText(item.detail);
        }
        return suggestView;
    }

    /**
     * No bounds check here: an index past the end throws.
     */
    public String getCode(int i) {
        if (this.items != null) {
            return ((SimpleTableRow) this.items.get(i)).code;
        }
        return null;
    }
}
