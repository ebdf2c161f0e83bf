/*
 * List adapter for an RzrqJcFirstPage menu. setItems copies an item array into the backing list
 * and notifies the view, and getView builds each row from that item's type and title. Items of
 * type 0 become title rows from view_teji_title_label and cannot be clicked. Every other type
 * becomes a menu row from view_kfsjj_firstpage_list_item. Each getView call inflates a new layout
 * and does not use the view argument.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqJcFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class RzrqJcFirstPageAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setItems is called. Its elements are
     * RzrqJcFirstPageItem.
     */
    private ArrayList items;
    final RzrqJcFirstPage page;

    private RzrqJcFirstPageAdapter(RzrqJcFirstPage rzrqJCFirstPage) {
        this.items = new ArrayList();
        this.page = rzrqJCFirstPage;
    }

    /**
     * Public constructor. The marker argument is never read and only selects this overload over
     * the private one.
     */
    public RzrqJcFirstPageAdapter(RzrqJcFirstPage rzrqJCFirstPage, PrivateConstructorMarker marker) {
        this(rzrqJCFirstPage);
    }

    public void setItems(RzrqJcFirstPageItem[] itemArr) {
        // A null array keeps the current items and skips the change notification.
        if (itemArr != null) {
            ArrayList arrayList = new ArrayList();
            int i = 0;
            while (i < itemArr.length) {
                arrayList.add(itemArr[i]);
                i++;
            }
            // The list is replaced, not extended. Setting three items after five leaves a count of
            // 3.
            this.items = arrayList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are 0 to getCount() - 1.
        return (long) i;
    }

    @Override
    public boolean isEnabled(int i) {
        // type 0 rows are section titles and cannot be clicked
        return ((RzrqJcFirstPageItem) this.items.get(i)).type != 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RzrqJcFirstPageItem rzrqJCFirstPageItem = (RzrqJcFirstPageItem) this.items.get(i);
        // Type 0 gets the title layout, and any other type falls through to the menu layout below.
        if (rzrqJCFirstPageItem.type == 0) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.page.getContext())
                .inflate(R.layout.view_teji_title_label, null);
            ((TextView) linearLayout.findViewById(R.id.teji_title_label))
                .setText(rzrqJCFirstPageItem.title);
            // Title rows are tagged with their position as a string, so row 3 gets the tag "3".
            linearLayout.setTag(i + "");
            return linearLayout;
        }
        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(this.page.getContext())
            .inflate(R.layout.view_kfsjj_firstpage_list_item, null);
        ((TextView) linearLayout2.findViewById(R.id.kfsjj_menu_name))
            .setText(rzrqJCFirstPageItem.title);
        return linearLayout2;
    }
}
