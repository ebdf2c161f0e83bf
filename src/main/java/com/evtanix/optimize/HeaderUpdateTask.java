/*
 * Runnable that refreshes the WeiTuoPHAndZQ list header from a list model and a value array, then
 * reattaches the header and redraws the rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

//keeps 3 capture
public class HeaderUpdateTask
    implements Runnable
{

    final WeiTuoPHAndZQ owner;
    final PHAndZQListModel model;
    final String values[];

    public HeaderUpdateTask(WeiTuoPHAndZQ weitophandzq, PHAndZQListModel phandzqlistmodel, String as[])
    {
        super();
        owner = weitophandzq;
        model = phandzqlistmodel;
        values = as;
    }

    @Override
    public void run()
    {
        // The model, values and column ids are all set before setListHeader, so the list receives
        // a fully configured header; the adapter refresh is skipped while no adapter exists.
        owner.header.setModel(model);
        owner.header.setValues(values, WeiTuoPHAndZQ.getColumnIds(owner));
        owner.listview.setListHeader(owner.header);
        if(owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
