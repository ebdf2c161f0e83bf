/*
 * Table model for the RzrqZxZjhq header; it passes the panel to TableModel and also keeps it as
 * owner.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class ZjhqHeaderModel extends TableModel {

    final RzrqZxZjhq owner;

    public ZjhqHeaderModel(RzrqZxZjhq owner) {
        super(owner);
        this.owner = owner;
    }
}
