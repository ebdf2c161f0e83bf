/*
 * TableModel bound to an RzrqJcCd page, which is passed to the superclass and also kept in page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

public class RzrqJcCdListModel extends TableModel {
    final RzrqJcCd page;

    public RzrqJcCdListModel(RzrqJcCd rzrqJcCd) {
        super(rzrqJcCd);
        this.page = rzrqJcCd;
    }
}
