/*
 * Holds one industry entry; its ibm value is what LoadBranchesTask sends as parentId.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class IndustryItem {
    final JDZFxntyksqXiNan page;
    private String name;
    String ibm;
    private String cbm;

    public IndustryItem(JDZFxntyksqXiNan page, String name, String ibm, String cbm) {
        this.page = page;
        this.name = name;
        this.ibm = ibm;
        this.cbm = cbm;
    }
}
