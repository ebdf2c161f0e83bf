/*
 * Table model for a PledgePage. It starts with zero rows and takes the page's sort types and field
 * names when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.PledgePage;

public class PledgePageModel
        extends TableModel {
    final PledgePage page;

    public PledgePageModel(PledgePage page) {
        super(page);
        this.page = page;
        this.rowCount = 0;
        this.sortTypes = PledgePage.getSortTypes(this.page);
        this.fieldNames = PledgePage.getFieldNames(this.page);
    }
}
