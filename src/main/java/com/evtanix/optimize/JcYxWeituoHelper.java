/*
 * Table model for a RzrqJcYxWeituo owner that adds only the owner reference to TableModel.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class JcYxWeituoHelper extends TableModel {
    final RzrqJcYxWeituo owner;

    public JcYxWeituoHelper(RzrqJcYxWeituo owner) {
        super(owner);
        this.owner = owner;
    }
}
