/*
 * List adapter for the YhlcFirstPage menu that shows type-0 items as non-clickable section titles
 * and all other types as menu rows. setItems replaces the backing list and notifies the list view.
 * The BaseAdapter methods read that list by position.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class YhlcFirstPageAdapter extends BaseAdapter
{
    final YhlcFirstPage page;
    private ArrayList<YhlcFirstPageMenuItem> items;

    /**
     * Starts with an empty list, so getCount is 0 until setItems is called; the public constructor
     * delegates here and does not keep its listener argument.
     */
    private YhlcFirstPageAdapter(YhlcFirstPage page)
    {
        this.page = page;
        items = new ArrayList();
    }

    public YhlcFirstPageAdapter(YhlcFirstPage page, YhlcFirstPageCancelListener yhlcFirstPageCancelListener)
    {
        this(page);
    }

    /**
     * A null array is ignored and the current items stay. Otherwise the entries are copied into a
     * new list, so later writes to the array do not change what the adapter shows.
     */
    public void setItems(YhlcFirstPageMenuItem[] items)
    {
        if (items != null)
        {
            ArrayList list = new ArrayList();
            for (int i = 0; i < items.length; i++)
            {
                list.add(items[i]);
            }
            this.items = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return (this.items.get(position)).type != 0;
    }

    /**
     * Title rows also get their position as a string tag, for example "3" at position 3.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        YhlcFirstPageMenuItem item = this.items.get(position);
        LinearLayout itemView = null;
        if (item.type == 0)
        {
            itemView = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView) itemView.findViewById(R.id.teji_title_label)).setText(item.title);
            itemView.setTag(position + "");
        } else
        {
            itemView = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
            ((TextView) itemView.findViewById(R.id.kfsjj_menu_name)).setText(item.title);
        }
        return itemView;
    }
}
