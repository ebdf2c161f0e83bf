/*
 * Feeds the JDZWdtykXiNan list from a list of WdtykListItem, inflating a new row on each getView
 * call. Type 0 rows show only the title, and every other type shows title and content, with red
 * content for type 3. It uses the same two row layouts as the Wdjdz list.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class WdtykListAdapter extends BaseAdapter
{
    final JDZWdtykXiNan page;
    /**
     * Starts empty; setItems swaps in the caller's list itself rather than a copy.
     */
    private ArrayList items;

    private WdtykListAdapter(JDZWdtykXiNan page)
    {
        this.page = page;
        items = new ArrayList();
    }

    public WdtykListAdapter(JDZWdtykXiNan page, WdtykHandler handler)
    {
        this(page);
    }

    public void setItems(ArrayList arraylist)
    {
        // A null argument is ignored and triggers no refresh.
        if (arraylist == null)
        {
            return;
        } else
        {
            items = arraylist;
            notifyDataSetChanged();
            return;
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        // The id is the position itself.
        return (long) i;
    }

    public View getView(final int position, View view, ViewGroup viewgroup)
    {
    	WdtykListItem item = (WdtykListItem) items.get(position);
        // The recycled view argument is replaced by a freshly inflated layout in both branches.
        if (WdtykListItem.getType(item) == 0)
        {
            view = (LinearLayout) LayoutInflater.from(page.getContext())
                    .inflate(R.layout.view_jdz_wdjdz_listitem_te, null);
            ((TextView) view.findViewById(R.id.title)).setText(item.title);
        } else
        {
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_jdz_wdjdz_listitem,
                    null);
            ((TextView) view.findViewById(R.id.title)).setText(item.title);
            TextView textview = (TextView) view.findViewById(R.id.content);
            textview.setText(WdtykListItem.getContent(item));
            // Type 3 only changes the content colour.
            if (WdtykListItem.getType(item) == 3)
            {
                textview.setTextColor(page.getResources().getColor(R.color.red));
            }
        }
        return view;
    }
}
