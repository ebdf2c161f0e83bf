/*
 * Feeds a list with first-page menu rows held as FirstPageMenuItem3 objects, where kind 0 marks a
 * section title and any other kind a selectable entry. setItems replaces the whole row list and
 * notifies the list, and getView then draws each row from a layout chosen by its kind. isEnabled
 * uses the same kind test, so title rows are drawn differently and cannot be selected.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xsb.XinSBFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 首页表格
 * 
 */
public class FirstPageMenuAdapter2 extends BaseAdapter {
    final XinSBFirstPage page;
    /**
     * Starts empty, so getCount is 0 until setItems is called; it holds FirstPageMenuItem3 objects
     * in array order.
     */
    private ArrayList items = new ArrayList();

    private FirstPageMenuAdapter2(XinSBFirstPage page) {
        super();
        this.page = page;
    }

    public FirstPageMenuAdapter2(XinSBFirstPage page, FirstPageClickListener listener) {
        this(page);
    }

    /**
     * items中元素<code>FirstPageMenuItem3</code>的kind<code>==0</code>
     * 表明此项为标题
     * @param itemsIn 表格项
     */
    public void setItems(FirstPageMenuItem3[] itemsIn) {
        // A null array is ignored: the previous rows stay and no change is notified.
        if (itemsIn != null) {
            // 变更数据源
            ArrayList itemList = new ArrayList();
            for (int i = 0; i < itemsIn.length; i++) {
                itemList.add(itemsIn[i]);
            }
            // The list reference is swapped only after it is fully built, and then observers are
            // told to redraw.
            items = itemList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns false for kind 0, so a row built with kind 0 is shown but ignores taps; it returns
     * true for every other kind.
     */
    @Override
    public boolean isEnabled(int position) {
        // 标题不能被选中
        return !(((FirstPageMenuItem3) items.get(position)).kind == 0);
    }

    /**
     * A new view is inflated on every call and convertView is never reused; title rows also get
     * their position as a string tag, so position 3 is tagged "3".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FirstPageMenuItem3 item = (FirstPageMenuItem3) items.get(position);
        LinearLayout listItem = null;
        if (item.kind == 0) {
            // 显示标题view
            LayoutInflater inflater = LayoutInflater.from(page.getContext());
            listItem = (LinearLayout) inflater.inflate(
                    R.layout.view_teji_title_label, null);
            TextView title = (TextView) listItem
                    .findViewById(R.id.teji_title_label);
            title.setText(item.title);
            listItem.setTag(position + "");

        } else {
            // 显示列表项view
            LayoutInflater inflater = LayoutInflater.from(page.getContext());
            listItem = (LinearLayout) inflater.inflate(
                    R.layout.view_kfsjj_firstpage_list_item, null);
            TextView titleText = (TextView) listItem
                    .findViewById(R.id.kfsjj_menu_name);
            titleText.setText(item.title);
        }

        return listItem;
    }
}
