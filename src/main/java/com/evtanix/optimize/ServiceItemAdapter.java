/*
 * Supplies customer-service rows to a list view. Each row is inflated from view_jdz_khfw_listitem
 * and gets its title and content from a ServiceItem. setItems swaps the backing list and notifies
 * the view to redraw.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class ServiceItemAdapter extends BaseAdapter {
    final JDZKhfwXiNan page;
    /**
     * Raw list; every element must be a ServiceItem, since getView casts it.
     */
    private ArrayList items = new ArrayList();

    private ServiceItemAdapter(JDZKhfwXiNan page) {
        this.page = page;
    }

    /**
     * The handler argument is accepted but not kept.
     */
    public ServiceItemAdapter(JDZKhfwXiNan page, CustomerServiceHandler handler) {
        this(page);
    }

    /**
     * A null argument is ignored and keeps the current rows; otherwise the given list itself, not
     * a copy, becomes the backing store.
     */
    public void setItems(ArrayList objects) {
        if (objects != null) {
            items = objects;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids are not stable across data changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ServiceItem item = (ServiceItem) items.get(pos);
        TextViewHolder holder = null;
        // View holder: a recycled row keeps its two TextViews in its tag, so findViewById runs
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = (LinearLayout) LayoutInflater.from(page.getContext())
                    .inflate(R.layout.view_jdz_khfw_listitem, null);
            holder = new TextViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.content);
        return convertView;
    }
}
