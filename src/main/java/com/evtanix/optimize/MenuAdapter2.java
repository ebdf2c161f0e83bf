/*
 * List adapter for a menu of MenuItem4 entries, where kind 0 entries are section titles and every
 * other kind is a normal row. setItems copies an array into a fresh list and refreshes the list;
 * getView picks a layout by entry kind and ignores convertView, so each call inflates a new view.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqZXFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class MenuAdapter2 extends BaseAdapter {
    final RzrqZXFirstPage page;
    /**
     * Starts empty, so the list shows nothing until setItems gets a non-null array.
     */
    private ArrayList items;

    private MenuAdapter2(RzrqZXFirstPage page) {
        this.items = new ArrayList();
        this.page = page;
    }

    /**
     * The marker argument is ignored; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public MenuAdapter2(RzrqZXFirstPage page, ConstructorMarker3 constructorMarker) {
        this(page);
    }

    public void setItems(MenuItem4[] items) {
        // A null array keeps the current items and sends no change notice; an empty array clears
        // the list.
        if (items != null) {
            ArrayList<Object> temp = new ArrayList<>();
            int i = 0;
            while (i < items.length) {
                temp.add(items[i]);
                i++;
            }
            this.items = temp;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows (kind 0) report disabled, so they cannot be clicked or selected.
        return ((MenuItem4) this.items.get(position)).kind != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem4 item = (MenuItem4) this.items.get(position);
        if (item.kind == 0) {
            LinearLayout titleItem = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView) titleItem.findViewById(R.id.teji_title_label)).setText(item.title);
            // Only title rows get a tag: the position as a string, e.g. "3" for position 3.
            titleItem.setTag(position + "");
            return titleItem;
        }
        LinearLayout item2 = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_kfsjj_firstpage_list_item, null);
        ((TextView) item2.findViewById(R.id.kfsjj_menu_name)).setText(item.title);
        return item2;
    }
}
