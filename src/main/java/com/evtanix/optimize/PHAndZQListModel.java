/*
 * Table model for the WeiTuoPHAndZQ list that starts at row 0 and takes its column names and cell
 * values from the owner when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

// holds 1 this capture
public class PHAndZQListModel extends TableModel
{

    final WeiTuoPHAndZQ owner;

    public PHAndZQListModel(WeiTuoPHAndZQ weitophandzq)
    {
        super(weitophandzq);
        owner = weitophandzq;
        startRow = 0;
        columnNames = WeiTuoPHAndZQ.getTitles(weitophandzq);
        values = WeiTuoPHAndZQ.getDataList(weitophandzq);
    }
}
