/*
 * Runnable that refreshes the YhlcCd table header: it sets the model, fills in the values with the
 * component's header flags and attaches the header to the list view. The header is always updated;
 * only the adapter refresh needs a non-null adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class YhlcCdTableUpdateTask implements Runnable
{
    final YhlcCd component;
    final YhlcCdHeaderModel model;
    final String[] values;

    public YhlcCdTableUpdateTask(YhlcCd component, YhlcCdHeaderModel model, String[] values)
    {
        this.component = component;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run()
    {
        component.header.setModel(model);
        component.header.setValues(values, YhlcCd.getHeaderFlags(this.component));
        component.listview.setListHeader(this.component.header);
        if (component.simpleListAdapter != null)
            this.component.simpleListAdapter.notifyDataSetChanged();
    }
}
