/*
 * Feeds FirstPageMenuItem5 entries to a list view. setItems replaces the backing list and triggers
 * a redraw. getView picks one of two layouts by item type, and isEnabled makes type 0 rows
 * unclickable, so these rows act as section titles between menu rows.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.zxqygz.zxgzFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 第一页菜单列表适配器
 */
public class FirstPageMenuAdapter4 extends BaseAdapter {
    /**
     * 持有对象
     */
    final zxgzFirstPage page;

    private FirstPageMenuAdapter4(zxgzFirstPage c) {
        page = c;
    }

    /**
     * The tag argument only selects this public constructor; it is not stored.
     */
    public FirstPageMenuAdapter4(zxgzFirstPage c, UnusedTag tag) {
        this(c);
    }

    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    private ArrayList items = new ArrayList();

    /**
     * 设置数据
     * @param is
     */
    public void setItems(FirstPageMenuItem5[] is) {
        // A null array is ignored and the previous items stay. An empty array clears the list.
        if (is != null) {
            ArrayList arraylist = new ArrayList();
            for (int i = 0; i < is.length; i++) {
                arraylist.add(is[i]);
            }
            this.items = arraylist;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        if (((FirstPageMenuItem5) items.get(position)).type == 0) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstPageMenuItem5 currentItem = (FirstPageMenuItem5)items.get(position);
        LinearLayout view = null;
        // Menu rows get the list-item layout with the title in kfsjj_menu_name; type 0 rows get
        // the title-label layout instead.
        if (currentItem.type != 0) {
            view = (LinearLayout)LayoutInflater.from(page.getContext())
                    .inflate(R.layout.view_kfsjj_firstpage_list_item, null);
            ((TextView)view.findViewById(R.id.kfsjj_menu_name)).setText(currentItem.title);
        }
        else {
            // Title rows also carry their position as a string tag, so position 3 is tagged "3".
            view = (LinearLayout)LayoutInflater.from(page.getContext()).inflate(R.layout.view_teji_title_label, null);
            ((TextView)view.findViewById(R.id.teji_title_label)).setText(currentItem.title);
            //设置列表项位置
            view.setTag(position + "");
        }
        return view;
    }
}
