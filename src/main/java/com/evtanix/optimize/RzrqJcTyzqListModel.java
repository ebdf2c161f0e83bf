/*
 * TableModel bound to an RzrqJcTyzq page, passed to the superclass and kept in tyzq.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqListModel extends TableModel {
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqListModel(RzrqJcTyzq rzrqJcTyzq) {
        super(rzrqJcTyzq);
        this.tyzq = rzrqJcTyzq;
    }
}
