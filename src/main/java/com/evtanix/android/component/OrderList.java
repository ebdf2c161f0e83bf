/*
 * Shows selectable trade entries as a single-choice ListView backed by an OrderListAdapter.
 * setData refills the adapter and checks the row at the stored index again. A click stores the new
 * index before passing it to each registered IndexSelectedListener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.IndexSelectedListener;
import com.evtanix.optimize.OrderListAdapter;
import com.evtanix.optimize.OrderListItem;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OrderList extends ListView implements AdapterView.OnItemClickListener{

    private OrderListAdapter adapter;
    /**
     * Stored selected row, starting at 0; it is changed by clicks or by setCurrentSelected and is
     * not checked against the item count.
     */
    private int currentSelect = 0;

    // 选中监听
    private List clickListeners = new ArrayList();


    /**
     * Static form of getCurrentSelect.
     */
    public static int getSelectedIndex(OrderList list) {
        return list.currentSelect;
    }

    public OrderList(Context context) {
        super(context);
        initAdapter();
    }

    public OrderList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    public OrderList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    /**
     * Every constructor calls this, so the adapter and click routing exist before any data
     * arrives; single-choice mode lets setItemChecked highlight one row.
     */
    private void initAdapter() {
        adapter = new OrderListAdapter(this);
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The divider colour comes from the theme and is applied after inflation with a height of
        // 1 pixel.
        setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.wd_divider)));
        setDividerHeight(1);
    }

    /**
     * 设置交易项
     * 
     * @param pList
     *            交易项
     */
    public void setData(Vector pList) {
        // An empty vector changes nothing, so the earlier rows stay; each element must be an
        // OrderListItem or the cast fails.
        int size = pList.size();
        if (size > 0) {
            adapter.clear();
            for (int i = 0; i < size; i++) {
                OrderListItem item = (OrderListItem) pList.elementAt(i);
                adapter.addItem(item);

            }
            // Setting the adapter again after refilling it, and then checking currentSelect,
            // restores the previous highlight on the new rows.
            setAdapter(adapter);
            setItemChecked(currentSelect, true);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The index is stored before the listeners run, so listeners that call getCurrentSelect
        // see the new position.
        currentSelect = position;
        // Listeners are called in the order they were added, while the list is locked.
        synchronized (clickListeners) {
            if (clickListeners == null || clickListeners.isEmpty()) {
                return;
            }

            Iterator<IndexSelectedListener> iterator = clickListeners.iterator();

            while (iterator.hasNext()) {
                IndexSelectedListener listener = iterator.next();
                listener.onIndexSelected(position);
            }
        }

    }

    /**
     * 获取当前被选中行的index
     */
    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * 添加点击事件
     */
    public void addClickListener(IndexSelectedListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        clickListeners.add(listener);
    }

    /**
     * 移除事件监听
     */
    public void removeListener() {
        // Clears every listener at once.
        clickListeners.clear();
    }

    /**
     * 设置当前被选中行的index
     */
    public void setCurrentSelected(int index){
        // Only stores the index; the checked row changes on the next setData.
        currentSelect = index;
    }
}
