/*
 * Shows a list of ZrtYdzgItem rows in five text columns. setItems stores the caller's list.
 * getView inflates a row layout only when no view is offered for reuse and caches its five
 * TextViews in a ZrtYdzgViewHolder kept as the view's tag. It then fills them from the item at
 * that position.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * A very basic items adapter that extends from {@link android.widget.BaseAdapter}.
 * Currently holds and displays local ArrayList <ZrtYdzgItem> instances.
 */
public class ZrtYdzgListAdapter extends BaseAdapter {
    final RzrzZrtYdzgkt owner;

    /**
     * Null until setItems receives a list; the caller's list itself is kept, so later changes to
     * it show after the next notify.
     */
    private ArrayList items;

    private ZrtYdzgListAdapter(RzrzZrtYdzgkt refObject) {
        super();
        owner = refObject;
    }

    public ZrtYdzgListAdapter(RzrzZrtYdzgkt refObject, AppointMarker access) {
        this(refObject);
    }

    public void setItems(ArrayList itemsIn) {
        // A null list leaves the previous items in place, yet the notify still runs and redraws
        // them.
        if (itemsIn != null) {
            items = itemsIn;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows before any list is set.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int id) {
        // Needs a list to have been set; an id outside the list throws from ArrayList.
        return items.get(id);
    }

    @Override
    public long getItemId(int id) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int id, View viewin, ViewGroup vgroup) {
        View view = viewin;
        ZrtYdzgViewHolder holder = null;

        // A recycled view carries its holder as its tag, so the findViewById lookups run once per
        // inflated view.
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(owner.getContext());
            view = li.inflate(R.layout.view_rzrq_zrt_ydzgsq_list_item, null);

            holder = new ZrtYdzgViewHolder(owner);
            holder.columnText1 = (TextView) view.findViewById(R.id.result0);
            holder.columnText2 = (TextView) view.findViewById(R.id.result1);
            holder.columnText3 = (TextView) view.findViewById(R.id.result2);
            holder.columnText4 = (TextView) view.findViewById(R.id.result3);
            holder.columnText5 = (TextView) view.findViewById(R.id.result4);

            view.setTag(holder);
        } else {
            holder = (ZrtYdzgViewHolder) view.getTag();
        }

        // When there is no list or the item is null, binding is skipped and a recycled view keeps
        // the texts of the row it showed before.
        if (items != null) {
            ZrtYdzgItem item = (ZrtYdzgItem) items.get(id);
            if (item != null) {
                holder.columnText1.setText(item.getColumn1());
                ZrtYdzgViewHolder.getSecondText(holder).setText(item.getColumn2());
                holder.columnText3.setText(item.getColumn3());
                holder.columnText4.setText(item.getColumn4());
                ZrtYdzgViewHolder.getFifthText(holder).setText(item.getColumn5());
            }
        }

        return view;
    }
}
