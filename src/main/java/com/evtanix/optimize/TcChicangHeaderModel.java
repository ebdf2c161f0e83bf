/*
 * Table model for the RzrqZxTcChicang header; it passes the panel to TableModel and also keeps it
 * as owner.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxTcChicang;

public class TcChicangHeaderModel extends TableModel {

    final RzrqZxTcChicang owner;

    public TcChicangHeaderModel(RzrqZxTcChicang owner) {
        super(owner);
        this.owner = owner;
    }
}
