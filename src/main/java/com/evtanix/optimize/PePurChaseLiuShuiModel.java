/*
 * Table model for a PePurChaseLiuShui page. It starts with zero rows and takes the page's sort
 * types and field names when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.PePurChaseLiuShui;

public class PePurChaseLiuShuiModel
        extends TableModel {
    final PePurChaseLiuShui shui;

    public PePurChaseLiuShuiModel(PePurChaseLiuShui shui) {
        super(shui);
        this.shui = shui;
        this.rowCount = 0;
        this.sortTypes = PePurChaseLiuShui.getSortTypes(this.shui);
        this.fieldNames = PePurChaseLiuShui.getFieldNames(this.shui);
    }
}
