/*
 * Public mutable holder of a View, a CellItem state and an int count, tied to one
 * RzrqZrtYyjrReturnApply instance; it has the same shape as AppointSecuritiesHolder.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrReturnApply;

public class ReturnApplyHolder {
    public View view;
    public CellItem state;
    public int count;
    final RzrqZrtYyjrReturnApply apply;

    private ReturnApplyHolder(RzrqZrtYyjrReturnApply instance) {
        this.apply = instance;
    }

    public ReturnApplyHolder(RzrqZrtYyjrReturnApply instance, ReturnApplyDismissListener listener) {
        this(instance);
    }
}
