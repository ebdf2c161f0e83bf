/*
 * ListView adapter that reads its rows from WeiTuoChicangStockListCommon.getItemDatas on every
 * call, keeping no copy, so it always shows what the common component currently holds.
 * ChicangRefreshTask notifies it after new rows are parsed, and each row is bound by
 * setResultViewsFor.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;
import com.evtanix.plat.android.YintaiSecurity.R;

// ====== ChicangStockListAdapter2 - list adapter ======
public class ChicangStockListAdapter2 extends BaseAdapter {
    final WeiTuoChicangStockListCommon common;

    private ChicangStockListAdapter2(WeiTuoChicangStockListCommon common) {
        this.common = common;
    }

    public ChicangStockListAdapter2(WeiTuoChicangStockListCommon common, ChicangRefreshTask unused) {
        this(common);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (WeiTuoChicangStockListCommon.getItemDatas(common) != null
                && WeiTuoChicangStockListCommon.getItemDatas(common).size() > 0) {
            return WeiTuoChicangStockListCommon.getItemDatas(common).size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size return null instead of throwing.
        if (WeiTuoChicangStockListCommon.getItemDatas(common) != null
                && WeiTuoChicangStockListCommon.getItemDatas(common).size() > 0
                && WeiTuoChicangStockListCommon.getItemDatas(common).size() > position) {
            return WeiTuoChicangStockListCommon.getItemDatas(common).get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (WeiTuoChicangStockListCommon.getItemDatas(common) != null
                && WeiTuoChicangStockListCommon.getItemDatas(common).size() > 0
                && WeiTuoChicangStockListCommon.getItemDatas(common).size() > position) {
            View view = convertView;
            // A recycled convertView is reused; the item layout is inflated, with no parent, only
            // when none is passed.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(common.getContext());
                view = inflater.inflate(R.layout.view_chicang_stock_list_item, null);
            }
            // Each item must be a ChicangCommonStockFieldValues, otherwise the cast throws
            // ClassCastException.
            ChicangCommonStockFieldValues values =
                (ChicangCommonStockFieldValues) WeiTuoChicangStockListCommon.getItemDatas(common).get(position);
            WeiTuoChicangStockListCommon.setResultViewsFor(common, view, values);
            return view;
        }
        // Positions outside the list produce a null view.
        return null;
    }
}
