/*
 * Applies a table model and header values to the WithDrawals header, attaches the header to the
 * list view and redraws the rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsHeaderUpdater implements Runnable
{
    final WithDrawals withDrawals;
    final WithDrawalsTableModel model;
    final String[] values;
    
    public WithDrawalsHeaderUpdater(WithDrawals withDrawals, WithDrawalsTableModel model, String[] values)
    {
        this.withDrawals = withDrawals;
        this.model = model;
        this.values = values;
    }
    
    @Override
    public void run()
    {
        // The model and values are set before the header is attached, so the list receives a
        // filled header; the checked positions go along with the values.
        withDrawals.header.setModel(model);
        withDrawals.header.setValues(values, WithDrawals.getCheckedPositions(withDrawals));
        withDrawals.listview.setListHeader(withDrawals.header);
        // Skipped while no adapter exists yet.
        if (withDrawals.simpleListAdapter != null)
        {
            withDrawals.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
