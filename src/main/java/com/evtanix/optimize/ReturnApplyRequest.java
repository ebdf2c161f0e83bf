/*
 * Table model bound to RzrqZrtYyjrReturnApply; unlike ListQueryRequest, it sets no page id or
 * counts itself.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class ReturnApplyRequest extends TableModel {
    final RzrqZrtYyjrReturnApply apply;

    public ReturnApplyRequest(RzrqZrtYyjrReturnApply instance) {
        super(instance);
        this.apply = instance;
    }
}
