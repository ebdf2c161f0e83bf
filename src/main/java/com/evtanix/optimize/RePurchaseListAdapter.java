/*
 * Adapts RePurchaseList's data list, read through RePurchaseList.getDataList on every call, to an
 * Android list view; rows are ShengouDataBean entries bound by RePurchaseList.bindItemView. A null
 * or empty data list yields zero rows, and positions past its end give null.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.bjhg.RePurchaseList;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RePurchaseListAdapter extends BaseAdapter {
    final RePurchaseList list;

    private RePurchaseListAdapter(RePurchaseList list) {
        this.list = list;
    }

    public RePurchaseListAdapter(RePurchaseList list, RePurchaseListConfirmRunnable marker) {
        this(list);
    }

    public int getCount() {
        int count = 0;
        if (RePurchaseList.getDataList(list) != null && RePurchaseList.getDataList(list).size() > 0) {
            count = RePurchaseList.getDataList(list).size();
        }

        return count;
    }

    public Object getItem(int position) {
        Object result = null;
        // The size checks return null rather than throwing for a position at or past the end; e.g.
        // size 3 and position 3 gives null.
        if (RePurchaseList.getDataList(list) != null && RePurchaseList.getDataList(list).size() > 0
                && RePurchaseList.getDataList(list).size() > position) {
            result = RePurchaseList.getDataList(list).get(position);
        }
        return result;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        if (RePurchaseList.getDataList(list) != null && RePurchaseList.getDataList(list).size() > 0
                && RePurchaseList.getDataList(list).size() > position) {
            // Reuses a recycled row when the list offers one, inflating view_repurchase_list_item
            // only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(list.getContext())
                        .inflate(R.layout.view_repurchase_list_item, null);
            }
            // The cast requires every entry in the data list to be a ShengouDataBean.
            ShengouDataBean data = (ShengouDataBean) RePurchaseList.getDataList(list).get(position);
            RePurchaseList.bindItemView(list, convertView, data);
            result = convertView;
        }
        return result;
    }
}
