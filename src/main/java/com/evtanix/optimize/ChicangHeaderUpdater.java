/*
 * Refreshes the header of a XinSBChicangList from a prepared model and value array when run.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBChicangList;

/**
 * 持仓列表头部刷新任务
 * 
 */
public class ChicangHeaderUpdater implements Runnable {
    final XinSBChicangList list;
    final ChicangHeaderModel model;
    final String[] values;

    public ChicangHeaderUpdater(XinSBChicangList list, ChicangHeaderModel model, String[] values) {
        this.list = list;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        // The model is set before the values, and the values are paired with the header ids the
        // list supplies; the header is then attached to the list view again.
        list.header.setModel(model);
        list.header.setValues(values, XinSBChicangList.getHeaderIds(list));
        list.listview.setListHeader(list.header);
        // When no adapter has been set, only the header is updated.
        if (list.simpleListAdapter != null) {
            list.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
