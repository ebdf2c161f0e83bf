/*
 * Binds a TableModel to a FinanceXiNanLiCai owner, passing it to the superclass and keeping its
 * own reference.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FinanceXiNanLiCai;

public class FinanceXiNanLiCaiController extends TableModel {
    final FinanceXiNanLiCai owner;

    public FinanceXiNanLiCaiController(FinanceXiNanLiCai owner) {
        super(owner);
        this.owner = owner;
    }
}
