/*
 * Adapts an array of FirstPageItem entries to a list for RzrqZrtYyjrFirstPage. Type 0 marks a
 * section title row and any other type a menu row. setItems copies the array into a new list and
 * notifies the view. getView inflates a layout chosen by type, and isEnabled uses the same type
 * test, so title rows cannot be clicked.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class FirstPageAdapter extends BaseAdapter {
    final RzrqZrtYyjrFirstPage page;

    /**
     * Starts empty, so getCount returns 0 until setItems supplies entries.
     */
    private ArrayList items = new ArrayList();

    private FirstPageAdapter(RzrqZrtYyjrFirstPage firstPage) {
        this.page = firstPage;
    }

    public FirstPageAdapter(RzrqZrtYyjrFirstPage firstPage, AppointMarker marker) {
        this(firstPage);
    }

    public void setItems(FirstPageItem[] pageItems) {
        // A null array is ignored: the current items stay and no change is announced.
        if (pageItems != null) {
            ArrayList arraylist = new ArrayList();
            for (int i = 0; i < pageItems.length; i++) {
                arraylist.add(pageItems[i]);
            }
            this.items = arraylist;
            notifyDataSetChanged();
        }
    }

    @Override
	public int getCount() {
        return items.size();
    }

    @Override
	public Object getItem(int i) {
        return items.get(i);
    }

    @Override
	public long getItemId(int i) {
        // Position doubles as id, so an id names a different item after setItems replaces the
        // list.
        return i;
    }

    @Override
	public boolean isEnabled(int i) {
        return ((FirstPageItem)items.get(i)).type != 0;
    }

    @Override
	public View getView(int i, View view, ViewGroup viewgroup) {
        LinearLayout linearlayout;
        FirstPageItem firstpageitem = (FirstPageItem)items.get(i);
        // The convertView argument is not reused; each call inflates a new layout.
        if (firstpageitem.type == 0) {
            linearlayout = (LinearLayout)LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView)linearlayout.findViewById(R.id.teji_title_label)).setText(firstpageitem.title);
            // Title rows are tagged with their position as text, e.g. "3" for position 3.
            linearlayout.setTag((new StringBuilder()).append(i).toString());
        } else {
            linearlayout = (LinearLayout)LayoutInflater.from(page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
            ((TextView)linearlayout.findViewById(R.id.kfsjj_menu_name)).setText(firstpageitem.title);
        }
        return linearlayout;
    }
}
