/*
 * Table model built over a XinSBChicangList, which it passes to TableModel and also keeps in a
 * field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBChicangList;

public class ChicangHeaderModel extends TableModel {
    final XinSBChicangList list;

    public ChicangHeaderModel(XinSBChicangList list) {
        super(list);
        this.list = list;
    }
}
